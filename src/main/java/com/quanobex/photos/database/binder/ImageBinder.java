/*
 * Binds an Image's id, album id, name and URL to placeholders 1 through 4, the column order of the
 * favorites insert.
 */
package com.quanobex.photos.database.binder;

import android.database.sqlite.SQLiteStatement;

import com.quanobex.photos.database.ParameterBinder;
import com.quanobex.photos.object.Image;

public class ImageBinder implements ParameterBinder {

	@Override
	public void bind(SQLiteStatement stmt, Object obj) {
		Image image = (Image) obj;
		stmt.bindString(1, image.getId());
		stmt.bindString(2, image.getIdAlbum());
		stmt.bindString(3, image.getName());
		stmt.bindString(4, image.getUrlImage());

	}

}
