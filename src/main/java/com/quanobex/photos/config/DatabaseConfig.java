package com.quanobex.photos.config;

/**
 * Names and schema of the app's SQLite database.
 */
public class DatabaseConfig {
	public static final String DATABASE_NAME = "photos.db";
	/**
	 * Raising it makes SQLiteOpenHelper call onUpgrade on existing installs; onCreate runs only
	 * for a new database.
	 */
	public static final int DATABASE_VERSION = 1;

	/**
	 * One row per image and album pair, so the same image id may appear once under each album.
	 */
	public static final String TABLE_FAVORITE = "favorite";
	public static final String KEY_ID_IMAGE = "id_image";
	public static final String KEY_ID_ALBUM = "id_album";
	public static final String KEY_NAME_IMAGE = "name_image";
	public static final String KEY_URL_IMAGE = "url_image";

	/** One row a favourite image; INSERT OR REPLACE relies on the key of image id and album id. */
	public static final String CREATE_TABLE_FAVORITE = "CREATE TABLE " + TABLE_FAVORITE + " (" + KEY_ID_IMAGE + " TEXT, " + KEY_ID_ALBUM
			+ " TEXT, " + KEY_NAME_IMAGE + " TEXT, " + KEY_URL_IMAGE + " TEXT, PRIMARY KEY (" + KEY_ID_IMAGE + ", " + KEY_ID_ALBUM + "))";
}
