package com.quanobex.photos.config;

import android.content.Context;

import com.quanobex.photos.R;

public class WebserviceConfig {
	
	/**
	 * Not used by the URL builders below, which append endpoint names straight to the
	 * server_backend_link string resource.
	 */
	public static String API_LINK = "/index.php/api/";

	/** A full URL to get all categories */
	public static String getUrlAllCategories(Context context) {
		// The resource value must end with a separator, because the endpoint name is appended with
		// no slash.
		return context.getString(R.string.server_backend_link)+"categories";
	}

	/**
	 * A full URL to get all albums
	 * */

	public static String getUrlAlbums(Context context) {
		return context.getString(R.string.server_backend_link)+"albums";
				
	}

	/**
	 * A full URL to get all photos of an album
	 * */
	public static String getUrlPhotoByAlbums(Context context) {
		return context.getString(R.string.server_backend_link)+"listPhotos";
	}
	
	/**
	 * A full URL to get new view of an photo
	 * */
	public static String getUrlNewView(Context context) {
		return context.getString(R.string.server_backend_link)+"viewImage";
	}
	
	/**
	 * A full URL to get new download of an photos
	 * */
	public static String getUrlNewDownload(Context context) {
		return context.getString(R.string.server_backend_link)+"downloadImage";
	}
	
	/**
	 * A full URL to get photo by image id
	 * */
	public static String getUrlAImage(Context context) {
		return context.getString(R.string.server_backend_link)+"images";
	}
	
}
