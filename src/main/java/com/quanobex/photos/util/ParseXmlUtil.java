/*
 * Turns android-query XmlDom responses into lists of Image and Album objects, one per "item"
 * element. The two online parsers wrap their whole loop in one try, so an exception stops parsing
 * but keeps the items already added. The offline parsers catch inside the loop and skip only the
 * failing item. getListImage also writes the page count into the static AlbumFragment.totalPage
 * before reading items.
 */
package com.quanobex.photos.util;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.quanobex.photos.config.WebserviceConfig;
import com.quanobex.photos.fragment.AlbumFragment;
import com.quanobex.photos.object.Album;
import com.quanobex.photos.object.Image;

import java.util.ArrayList;
import java.util.List;

public class ParseXmlUtil {

	public ParseXmlUtil() {
	}

	public List<Image> getListImage(XmlDom xmlDom) {
		List<Image> imageinfo = new ArrayList<Image>();
		List<XmlDom> entry;
		try {
			// Page count is stored globally for the album paging
			XmlDom itemPage=xmlDom.tag("total_page");
			// If total_page is missing or not an integer, the exception is thrown before any item
			// is read, and an empty list is returned.
			AlbumFragment.totalPage=Integer.parseInt(itemPage.text());
			entry=xmlDom.tags("item");
			for(XmlDom item : entry){
				Image imgInfo = new Image();
				imgInfo.setId(item.text("id"));
				imgInfo.setIdAlbum(item.text("id_album"));
				imgInfo.setName(item.text("name"));
				imgInfo.setUrlImage(item.text("url_image"));
				imageinfo.add(imgInfo);
			}
		} catch (Exception e) {
		}
		return imageinfo;
	}
	
	public List<Album> getListAlbum(XmlDom xmlDom, Context context) {
		List<Album> listAlbums = new ArrayList<Album>();
		try {
			List<XmlDom> entry = xmlDom.tags("item");
			for(XmlDom item : entry){
				Album album = new Album();
				album.setId(item.text("id"));
				album.setTitle(item.text("title"));
				album.setImageSmall(item.text("image_small"));
				album.setImageHorizontal(item.text("image_horizontal"));
				// The stored prefix is the album base URL from WebserviceConfig followed by this
				// item's url_prefix text.
				album.setUrlPrefix(WebserviceConfig.getUrlAlbums(context)+item.text("url_prefix"));
				listAlbums.add(album);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listAlbums;
	}
	
	public List<Image> getListImageNewOffLine(XmlDom xmlDom) {
		List<Image> imageinfo = new ArrayList<Image>();
		List<XmlDom> entry;
		entry=xmlDom.tags("item");
		for(XmlDom item : entry){
			try {
				Image imgInfo=new Image();
				// Any exception here, such as trim on missing text, drops only this item.
				imgInfo.setId(item.text("Id").trim());
				imgInfo.setIdAlbum(item.text("IdAlbum").trim());
				imgInfo.setName(item.text("Name").trim());
				imgInfo.setUrlImage(item.text("URLImage").trim());
				imageinfo.add(imgInfo);
			} catch (Exception e) {
			}
		}
		return imageinfo;
	}
	
	public List<Album> getListAlbumOffLine(XmlDom xmlDom) {
		List<Album> albuminfo = new ArrayList<Album>();
		List<XmlDom> entry;
		entry=xmlDom.tags("item");
		for(XmlDom item : entry){
			try {
				Album album = new Album();
				album.setTitle(item.text("NameAlbum").trim());
				// Offline albums reuse the one URLImage value for both the horizontal and the
				// small image, and they get no URL prefix.
				album.setImageHorizontal(item.text("URLImage").trim());
				album.setImageSmall(item.text("URLImage").trim());
				album.setId(item.text("IdAlbum").trim());
				albuminfo.add(album);
			} catch (Exception e) {
			}
		}
		return albuminfo;
	}
}
