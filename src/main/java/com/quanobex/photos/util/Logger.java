/*
 * Writes a debug message to the Android log.
 */
package com.quanobex.photos.util;

import android.util.Log;

public class Logger {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
