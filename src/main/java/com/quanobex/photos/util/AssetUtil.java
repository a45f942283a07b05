package com.quanobex.photos.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {

	/** Reads a drawable from the app's assets by its path; null when there is no such asset. */
	public static Drawable getDrawable(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			// A missing asset gives null through the catch; an asset that can't be decoded as an
			// image gives null too.
			Drawable drawable = Drawable.createFromStream(in, name);
			in.close();
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}
}
