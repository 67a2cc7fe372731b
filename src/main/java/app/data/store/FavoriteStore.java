package app.data.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.wallpaper.model.Wallpaper;

/**
 * Favorites kept in one SQLite table keyed by wallpaper id. A single writable connection opened in
 * the constructor is held until close().
 */
public class FavoriteStore {
    private FavoriteStoreHelper dbHelper; // Helper class to interact with the database
    private SQLiteDatabase database; // Database instance for the favorite store

    // Constructor for FavoriteStore class
    public FavoriteStore(Context context) {
        dbHelper = new FavoriteStoreHelper(context);
        // Opens the database on the calling thread, creating the file and table on first use.
        database = dbHelper.getWritableDatabase();
    }

    // Method to add a favorite wallpaper to the store
    public void addFavorite(Wallpaper wallpaper) {
        ContentValues values = new ContentValues();
        values.put(AppConstants.COLUMN_ID, wallpaper.getWallpaperId());
        values.put(AppConstants.COLUMN_TITLE, wallpaper.getTitle());
        values.put(AppConstants.COLUMN_TAGS, wallpaper.getTags());
        values.put(AppConstants.COLUMN_DOWNLOADS, wallpaper.getDownloads());
        values.put(AppConstants.COLUMN_PREMIUM, !wallpaper.getPremium() ? 1 : 0); // Stores 1 for non-premium wallpapers
        values.put(AppConstants.COLUMN_RESOLUTION, wallpaper.getResolution());
        values.put(AppConstants.COLUMN_IMAGE, wallpaper.getImage());
        values.put(AppConstants.COLUMN_ORIGINAL, wallpaper.getOriginal());
        values.put(AppConstants.COLUMN_THUMBNAIL, wallpaper.getThumbnail());
        values.put(AppConstants.COLUMN_CREATED, wallpaper.getCreated());
        values.put(AppConstants.COLUMN_SIZE, wallpaper.getSize());
        // Id is the INTEGER PRIMARY KEY, so a duplicate id makes insert fail and return -1 rather
        // than throw. A null Title, Image, Original or Thumbnail fails the same way.
        database.insert(AppConstants.TABLE_NAME, null, values); // Insert the wallpaper into the database
    }

    // Method to close the database connection
    public void close() {
        // A second call after closing does nothing. The other methods need the connection still
        // open.
        if (database != null && database.isOpen())
            database.close();
    }

    // Method to query all favorite wallpapers from the store
    public Cursor queryAll(Context mContext) {
        Cursor query = database.query(
                AppConstants.TABLE_NAME,
                new String[]{
                        AppConstants.COLUMN_ID,
                        AppConstants.COLUMN_TITLE,
                        AppConstants.COLUMN_TAGS,
                        AppConstants.COLUMN_DOWNLOADS,
                        AppConstants.COLUMN_PREMIUM,
                        AppConstants.COLUMN_RESOLUTION,
                        AppConstants.COLUMN_IMAGE,
                        AppConstants.COLUMN_ORIGINAL,
                        AppConstants.COLUMN_THUMBNAIL,
                        AppConstants.COLUMN_CREATED,
                        AppConstants.COLUMN_SIZE
                },
                null, null, null, null, null);
        if (query != null) {
            // Returned already on the first row. On an empty table moveToFirst returns false and
            // the cursor has no rows. The caller owns the cursor and closes it.
            query.moveToFirst();
        }
        return query;
    }

    // Method to check if a wallpaper is marked as a favorite
    public boolean isFavorite(int id) {
        Cursor cursor = database.rawQuery("SELECT " + AppConstants.COLUMN_ID + " FROM " + AppConstants.TABLE_NAME +
                " WHERE " + AppConstants.COLUMN_ID + " =?", new String[]{String.valueOf(id)});
        // Any row with this id counts as a favorite.
        boolean favorite = cursor.getCount() > 0;
        cursor.close();
        return favorite;
    }

    // Method to remove a wallpaper from the favorite store
    public void removeFavorite(int id) {
        // Deleting an id that is not stored changes no rows.
        database.delete(AppConstants.TABLE_NAME, AppConstants.COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }
}
