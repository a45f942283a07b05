package com.quanobex.photos.config;

import android.app.Activity;
import android.graphics.Bitmap;

import com.androidquery.AQuery;
import com.quanobex.photos.R;
import com.quanobex.photos.object.Album;
import com.quanobex.photos.object.Category;
import com.quanobex.photos.object.Image;

import java.util.ArrayList;
import java.util.List;

public class GlobalValue {
	
	//data of albums parse from json
	public static List<Album> listAlbums;
	
	//images of the list currently shown
	public static List<Image> currentListImages;

	// check is online or not
	public static Boolean isOnline = true;
	
	// not found Bitmap for load image via AQuery
	public static Bitmap bmImgNotFound;
	
	//current album-id and name
	public static String albumID;
	public static String albumName;
	
	//current category-id and name
	public static String categoryID;
	public static String categoryName;
	
	//list all categories and albums
	public static List<Category> listCategory;
	public static List<Album> arrAlbum;
	
	public static List<Image> arrImages;
	/**
	 * Must run before any screen reads these lists, since they start null; calling it again
	 * replaces every list with an empty one. arrImages is never set here.
	 */
	public static void constructor(Activity activity){
		listAlbums =new ArrayList<Album>();
		currentListImages= new ArrayList<Image>();
		// Fallback bitmap taken from the AQuery cache for images that fail to load.
		bmImgNotFound = new AQuery(activity).getCachedImage(R.drawable.img_not_found);
		listCategory=new ArrayList<Category>();
		arrAlbum=new ArrayList<Album>();
	}

}
