/*
 * Keeps favorite images in a local table through a PrepareStatement helper. Reads map each row to
 * an Image with ImageMapper, the insert binds an Image's fields with ImageBinder, and the lookup
 * and delete splice quote-escaped ids into SQL text.
 */
package com.quanobex.photos.database;

import android.content.Context;

import com.quanobex.photos.config.DatabaseConfig;
import com.quanobex.photos.database.binder.ImageBinder;
import com.quanobex.photos.database.mapper.ImageMapper;
import com.quanobex.photos.object.Image;

import java.util.List;

public final class DatabaseUtility {

	/** sql insert into favorite table */
	private static String STRING_SQL_INSERT_INTO_TABLE_FAVORITE = "INSERT OR REPLACE INTO " + DatabaseConfig.TABLE_FAVORITE + "(" + DatabaseConfig.KEY_ID_IMAGE + "," + DatabaseConfig.KEY_ID_ALBUM + " ,"
			+ DatabaseConfig.KEY_NAME_IMAGE + " ," + DatabaseConfig.KEY_URL_IMAGE + ") VALUES (?, ?, ?, ?)";

	private PrepareStatement	statement;

	public DatabaseUtility(Context context) {
		statement = new PrepareStatement(context);
	}

	/** Doubles single quotes so a value can sit inside a quoted SQL literal */
	private static String escape(String value) {
		// Doubling turns it's into it''s, which SQLite reads back as one quote inside the literal;
		// null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	public List<Image> getAllFavorite() {
		return statement.select(DatabaseConfig.TABLE_FAVORITE, "*", "", new ImageMapper());
	}
	
	public boolean checkFavorite(String imageID) {
		List<Image> listImage = statement.select(DatabaseConfig.TABLE_FAVORITE, "*", DatabaseConfig.KEY_ID_IMAGE + " = '"+escape(imageID)+"'", new ImageMapper());
		// Matches on image id alone, whatever the album, while deleteFavorite also requires the
		// album id.
		return listImage.size()>0;
	}

	public boolean insertFavorite(Image image) {
		// ImageBinder fills placeholders 1 to 4 as id, album, name and URL, the order of the
		// column list; OR REPLACE replaces a row that clashes on a unique key instead of rejecting
		// the insert.
		return statement.insert(STRING_SQL_INSERT_INTO_TABLE_FAVORITE, image, new ImageBinder());
	}

	public boolean deleteFavorite(Image image) {
		return statement.query("DELETE FROM " + DatabaseConfig.TABLE_FAVORITE + " where " + DatabaseConfig.KEY_ID_IMAGE + "='" + escape(image.getId()) + "'and " + DatabaseConfig.KEY_ID_ALBUM + "='" + escape(image.getIdAlbum()) + "'",
				null);
	}

}
