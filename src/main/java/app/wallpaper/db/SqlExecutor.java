/*
 * Wraps SQLiteOpenHelper so SQL text can be run against a named, versioned database file. The
 * create and upgrade hooks do nothing, so any tables must already exist or be created through
 * execute.
 */
package app.wallpaper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlExecutor extends SQLiteOpenHelper {
	public SqlExecutor(Context  context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, databaseName, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Gets a writable handle on each call, creating the file if needed. execSQL runs a single
	 * statement that returns no rows and throws SQLException on invalid SQL.
	 */
	public void execute(String sqlString) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sqlString);
	}
}
