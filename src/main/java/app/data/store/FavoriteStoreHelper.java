package app.data.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Helper class to manage the SQLite database for the FavoriteStore
public class FavoriteStoreHelper extends SQLiteOpenHelper {

    public FavoriteStoreHelper(Context context) {
        // When DATABASE_VERSION is raised above the stored version, SQLiteOpenHelper calls
        // onUpgrade on existing databases.
        super(context, AppConstants.DATABASE_NAME, null, AppConstants.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created.
        sqLiteDatabase.execSQL(AppConstants.CREATE_TABLE_SQL); // Execute the SQL statement to create the table
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + AppConstants.TABLE_NAME);
        onCreate(sqLiteDatabase); // Create the table again
    }
}
