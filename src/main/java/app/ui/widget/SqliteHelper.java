/*
 * Every exception is caught and its cause dropped, so callers can only tell success from failure;
 * openOrCreate makes the database file when it is missing.
 */
package app.ui.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A database that can't be opened is null, and a query that fails (on a null database too)
 * gives a null cursor, which CursorUtil reads as no rows.
 */
public class SqliteHelper {
	public static SQLiteDatabase openOrCreate(String path, SQLiteDatabase.CursorFactory factory) {
		try {
			return SQLiteDatabase.openOrCreateDatabase(path, factory);
		} catch (Exception e) {
			return null;
		}
	}

	public static Cursor rawQuery(SQLiteDatabase database, String sql, String[] args) {
		try {
			return database.rawQuery(sql, args);
		} catch (Exception e) {
			return null;
		}
	}
}
