/*
 * Builds an Image from the current row of a favorites query. It reads the album id, image id, name
 * and URL as text through CursorParseUtility, so a missing column or NULL value becomes an empty
 * string.
 */
package com.quanobex.photos.database.mapper;

import android.database.Cursor;

import com.quanobex.photos.config.DatabaseConfig;
import com.quanobex.photos.database.CursorParseUtility;
import com.quanobex.photos.database.IRowMapper;
import com.quanobex.photos.object.Image;

public class ImageMapper implements IRowMapper<Image> {

	@Override
	public Image mapRow(Cursor cursor, int rowNum) {
		Image image = new Image();
		image.setIdAlbum(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_ID_ALBUM));
		image.setId(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_ID_IMAGE));
		image.setName(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_NAME_IMAGE));
		image.setUrlImage(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_URL_IMAGE));
		return image;
	}
}
