/*
 * Reads one column of a Cursor's current row by name, turning a null cursor or a blank or unknown
 * column name into a default value and a debug log instead of a lookup. The four readers share
 * that guard and differ only in how they convert the value and what they return by default.
 */
package com.quanobex.photos.database;

import android.database.Cursor;

import com.quanobex.photos.util.Logger;

public class CursorParseUtility {

	private static String TAG = "CursorParseUtility";

	/**
	 * Returns "" both when the column is missing and when the stored value is NULL, so callers
	 * cannot tell the two apart.
	 */
	public static String getString(Cursor cursor, String columName) {
		String result = "";
		if (cursor == null || columName == null || columName.equalsIgnoreCase("") || cursor.getColumnIndex(columName) == -1) {
			Logger.d(TAG, "No ColumnName found :" + columName);
		} else {
			result = cursor.getString(cursor.getColumnIndex(columName)) != null ? cursor.getString(cursor.getColumnIndex(columName)) : "";
		}
		return result;
	}

	public static boolean getBoolean(Cursor cursor, String columName) {
		boolean result = false;
		if (cursor == null || columName == null || columName.equalsIgnoreCase("") || cursor.getColumnIndex(columName) == -1) {
			Logger.d(TAG, "No ColumnName found :" + columName);
		} else {
			// Only the text "1" (case ignored) counts as true; "0", "true" and NULL all give
			// false.
			result = cursor.getString(cursor.getColumnIndex(columName)) != null ? cursor.getString(cursor.getColumnIndex(columName)).equalsIgnoreCase("1") : false;
		}
		return result;
	}

	/**
	 * Unlike getString and getBoolean, this and getInt do not test for NULL themselves and hand
	 * the value straight to the cursor.
	 */
	public static double getDouble(Cursor cursor, String columName) {
		double result = 0.0D;
		if (cursor == null || columName == null || columName.equalsIgnoreCase("") || cursor.getColumnIndex(columName) == -1) {
			Logger.d(TAG, "No ColumnName found :" + columName);
		} else {
			result = cursor.getColumnIndex(columName) != -1 ? cursor.getDouble(cursor.getColumnIndex(columName)) : 0.0D;
		}

		return result;
	}

	public static int getInt(Cursor cursor, String columName) {
		int result = 0;
		if (cursor == null || columName == null || columName.equalsIgnoreCase("") || cursor.getColumnIndex(columName) == -1) {
			Logger.d(TAG, "No ColumnName found :" + columName);
		} else {
			result = cursor.getColumnIndex(columName) != -1 ? cursor.getInt(cursor.getColumnIndex(columName)) : 0;
		}
		return result;
	}
}
