/*
 * Holds the app's fixed strings, the favorites table schema, and helpers that find storage
 * folders. CREATE_TABLE_SQL is built from TABLE_NAME and the COLUMN_ constants, so changing a
 * column constant also changes the created schema and every query that uses it. getAppFolder and
 * getCatchFolder pick an app-specific external files directory on API 30 and above, or a folder
 * under the external storage root below that, and create it when it is absent. The file helpers
 * only build a path inside the folder they get back.
 */
package app.data.store;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

// Class containing application-wide constants
public class AppConstants {

    /**
     * Stored as raw JSON text, and the backslash-escaped quotes and slashes are part of the
     * literal.
     */
    public static final String PREMIUM_CATEGORY_JSON = "{\"id\":27,\"title\":\"Premium\",\"image\":\"https:\\/\\/images.example\\/uploads\\/cache\\/category_thumb_api\\/uploads\\/jpeg\\/5b77cca88eac9bd3079c00961d017022.jpeg\"}"; // Premium category JSON string
    public static final String BACKGROUND_FILE_NAME = "bg.png"; // Background file name
    public static final String APP_NAME = "BorderLight"; // app name
    public static final String SUPPORT_EMAIL = "support@mail.example"; // Support email
    public static final String SHARE_MESSAGE = "BorderLight Wallpaper app:\n" +
            "This app have a border light effect and 10,000+ Hd Wallpaper verity for free Download Now\n\n" +
            "https://play.google.com/store/apps/details?id=com.example.borderlight"; // Share message

    // SQL-related constants
    public static final String DATABASE_NAME = "ContentCollector.db"; // Database name
    public static final String TABLE_NAME = "FavoriteWallpaper"; // Table name
    /**
     * Schema version given to FavoriteStoreHelper; raising it makes onUpgrade drop and recreate
     * the table, which discards every saved favorite.
     */
    public static final int DATABASE_VERSION = 1; // Database version

    // Database column names
    public static final String COLUMN_ID = "Id";
    /**
     * Title, Premium, Image, Original and Thumbnail are declared NOT NULL in CREATE_TABLE_SQL, so
     * every insert must supply them.
     */
    public static final String COLUMN_TITLE = "Title";
    public static final String COLUMN_TAGS = "Tags";
    public static final String COLUMN_DOWNLOADS = "Downloads";
    public static final String COLUMN_PREMIUM = "Premium";
    public static final String COLUMN_RESOLUTION = "Resolution";
    public static final String COLUMN_IMAGE = "Image";
    public static final String COLUMN_ORIGINAL = "Original";
    public static final String COLUMN_THUMBNAIL = "Thumbnail";
    public static final String COLUMN_CREATED = "Created";
    public static final String COLUMN_SIZE = "Size";

    // SQL statement to create the table
    public static final String CREATE_TABLE_SQL = "create table " + AppConstants.TABLE_NAME + "(" +
            AppConstants.COLUMN_ID + " INTEGER PRIMARY KEY, " +
            AppConstants.COLUMN_TITLE + " TEXT NOT NULL, " +
            AppConstants.COLUMN_TAGS + " TEXT, " +
            AppConstants.COLUMN_DOWNLOADS + " INTEGER, " +
            AppConstants.COLUMN_PREMIUM + " INTEGER NOT NULL, " +
            AppConstants.COLUMN_RESOLUTION + " TEXT, " +
            AppConstants.COLUMN_IMAGE + " TEXT NOT NULL, " +
            AppConstants.COLUMN_ORIGINAL + " TEXT NOT NULL, " +
            AppConstants.COLUMN_THUMBNAIL + " TEXT NOT NULL, " +
            AppConstants.COLUMN_CREATED + " TEXT, " +
            AppConstants.COLUMN_SIZE + " TEXT)";

    // Method to get the app folder
    public static File getAppFolder(Context context) throws FileNotFoundException {
        // At SDK_INT 30 or higher the folder is APP_NAME inside the app's own external files area;
        // below that it is APP_NAME directly under the external storage root.
        File folder = Build.VERSION.SDK_INT >= 30 ? context.getExternalFilesDir(APP_NAME) : new File(Environment.getExternalStorageDirectory(), APP_NAME);
        if (!folder.exists()) {
            // mkdir creates only the last path element; if it fails, mkdirs also creates any
            // missing parents, and the folder is reported missing only when both fail.
            if (!folder.mkdir() && !folder.mkdirs()) {
                throw new FileNotFoundException("Folder Not Found.");
            }
        }
        return folder;
    }

    // Method to get a file within the app folder
    public static File getAppFile(Context context, String name) throws FileNotFoundException {
        // Resolves the folder on each call and creates it if needed; only a path is built for the
        // named file, and the file itself is not created.
        return new File(getAppFolder(context), name);
    }

    // Method to get the hidden .Catch folder inside the app folder
    public static File getCatchFolder(Context context) throws FileNotFoundException {
        // Uses the same rules as getAppFolder one level deeper, in a .Catch subfolder whose
        // leading dot hides it from ordinary directory listings.
        File folder = Build.VERSION.SDK_INT >= 30 ? context.getExternalFilesDir(APP_NAME + "/.Catch") : new File(Environment.getExternalStorageDirectory(), APP_NAME + "/.Catch");
        if (!folder.exists()) {
            if (!folder.mkdir() && !folder.mkdirs()) {
                throw new FileNotFoundException("Folder Not Found.");
            }
        }
        return folder;
    }

    // Method to get a file within the .Catch folder
    public static File getCatchFile(Context context, String name) throws FileNotFoundException {
        return new File(getCatchFolder(context), name);
    }

    // Method to load a Typeface from assets
    public static Typeface loadTypeface(Context context, String typefaceName) {
        // Loads a font from the APK assets by its relative path, and createFromAsset throws if the
        // asset cannot be read.
        return Typeface.createFromAsset(context.getAssets(), typefaceName);
    }
}
