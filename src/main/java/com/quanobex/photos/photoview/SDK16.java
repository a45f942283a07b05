/*
 * Posts a Runnable to run on the view's next animation frame, which requires API level 16 or
 * higher.
 */
package com.quanobex.photos.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

}
