/*
 * Static cursor wrappers; only getCount and close accept a null cursor, while moveToNext, getInt
 * and getString throw NullPointerException on one.
 */
package app.ui.widget;

import android.database.Cursor;

/**
 * A null cursor has no rows.
 */
public class CursorUtil {
	public static int getCount(Cursor cursor) {
		return cursor == null ? 0 : cursor.getCount();
	}

	public static boolean moveToNext(Cursor cursor) {
		return cursor.moveToNext();
	}

	public static int getInt(Cursor cursor, int column) {
		return cursor.getInt(column);
	}

	public static String getString(Cursor cursor, int column) {
		return cursor.getString(column);
	}

	public static void close(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
