/*
 * Gives shared access to WallpaperMaster.db through WallpaperDbHelper. open must run before either
 * finder, because both read the database field and only open sets it. Each finder runs a
 * parameterised query on one table and maps every row to an Attachment: id goes into name, the
 * matched text column into mimeType, and an image blob into data. close releases the handle but
 * keeps the singleton.
 */
package app.wallpaper.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import app.model.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton access to the wallpaper database.
 */
public class WallpaperDb {
	
    private SQLiteOpenHelper helper;
    /**
     * Stays null until open() is called. Both finders depend on it.
     */
    private SQLiteDatabase database;
    private static WallpaperDb instance;
    
    public static final String tableName = "wallpaperdb";
    public static final String idColumn = "id";

    public WallpaperDb (Context  context) {
        helper = new WallpaperDbHelper(context);
    }
    
    /**
     * The first caller's application context builds the instance; later contexts are ignored.
     */
    public static WallpaperDb getInstance(Context  context){
    	// Only the first call constructs the instance. Every later call returns that same object.
    	if (instance == null) {
    		instance = new WallpaperDb(context.getApplicationContext());
    	}
    	
    	return instance;
    }
    
    public void close() {
    	// Does nothing if open() has never run.
    	if (database != null) {
    		database.close();
    	}
    }

    public List<Attachment> findByText(String name) {
    	SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(tableName);
    	String selectStatement = "SELECT * FROM " + tableName + " where wl_text=?" ;
     	// The ? placeholder binds name as an argument rather than splicing it into the SQL.
     	// String.valueOf turns a null name into the text "null", so a null name matches rows whose
     	// wl_text is that literal text.
     	Cursor  cursor = database.rawQuery(selectStatement, new String[] { String.valueOf(name) });
        List<Attachment> result = new ArrayList<Attachment>();
		// moveToFirst returns false when no rows match, so an empty match gives an empty list,
		// never null.
		if (cursor.moveToFirst()) {
			do {
				Attachment attach = new Attachment();
				// getColumnIndex looks columns up by name, so the mapping does not depend on
				// column order in SELECT *.
				attach.setName(cursor.getString(cursor.getColumnIndex("id")));
				attach.setMimeType(cursor.getString(cursor.getColumnIndex("wl_text")));
				attach.setData(cursor.getBlob(cursor.getColumnIndex("wl_img")));
				result.add(attach);  
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
    }
    
    /**
     * Same row-to-Attachment mapping as findByText, but reads BorderTypeMaster. typename fills
     * mimeType and the bordertype blob fills data.
     */
    public List<Attachment> findByBorderType(String name) {
    	SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("BorderTypeMaster");
    	String selectStatement = "SELECT * FROM " + "BorderTypeMaster" + " where typename=?" ;
     	Cursor  cursor = database.rawQuery(selectStatement, new String[] { String.valueOf(name) });
        List<Attachment> result = new ArrayList<Attachment>();
		if (cursor.moveToFirst()) {
			do {
				Attachment attach = new Attachment();
				attach.setName(cursor.getString(cursor.getColumnIndex("id")));
				attach.setMimeType(cursor.getString(cursor.getColumnIndex("typename")));
				attach.setData(cursor.getBlob(cursor.getColumnIndex("bordertype")));
				result.add(attach);  
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
    }
    
    public void open() {
        database = helper.getWritableDatabase();
    }
}
