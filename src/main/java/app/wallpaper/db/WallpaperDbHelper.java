/*
 * Supplies the wallpaper database's file name and schema version 1 to DatabaseOpenHelper, with no
 * cursor factory.
 */
package app.wallpaper.db;

import android.content.Context;

import app.storage.sqlite.DatabaseOpenHelper;

public class WallpaperDbHelper extends DatabaseOpenHelper {
	private final static String databaseName = "WallpaperMaster.db";
	private final static int databaseVersion = 1;
	
	public WallpaperDbHelper(Context  context) {
		super (context, databaseName, null, databaseVersion);
	}
}
