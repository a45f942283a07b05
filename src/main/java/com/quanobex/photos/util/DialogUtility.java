/*
 * Shows a message briefly as a toast.
 */
package com.quanobex.photos.util;

import android.content.Context;
import android.widget.Toast;

public class DialogUtility {

	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
