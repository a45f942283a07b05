/*
 * Robolectric tests of opening a category's album list from Home and from the side menu, of what
 * Back does afterwards, and of the XML parser that turns image and album lists into objects. Each
 * screen test starts the app on the stub server through AppTestSupport and waits for a list's text
 * to appear before reading it.
 */
package com.quanobex.photos;

import static com.quanobex.photos.AppTestSupport.clickText;
import static com.quanobex.photos.AppTestSupport.isShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.androidquery.util.XmlDom;
import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.fragment.AlbumFragment;
import com.quanobex.photos.object.Album;
import com.quanobex.photos.object.Image;
import com.quanobex.photos.util.ParseXmlUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

	@Test
	public void categoryFromHomeListsOnlyItsAlbumsAndBackReturnsHome() {
		MainActivity main = AppTestSupport.startApp();
		// Nature's list must show its header, Back and its own albums, but not Streets.
		clickText(main.findViewById(R.id.fragmentHome), "Nature");
		AppTestSupport.waitForText(main.findViewById(R.id.fragmentListAlbum), "Sea");
		List<String> texts = AppTestSupport.texts(main.findViewById(R.id.fragmentListAlbum));
		assertTrue(texts.containsAll(List.of("Nature", "Back", "Forest", "Sea")));
		assertFalse(texts.contains("Streets"));

		// Back on a list opened from Home brings Home back and hides the album list.
		clickText(main.findViewById(R.id.fragmentListAlbum), "Back");
		assertTrue(isShown(main, R.id.fragmentHome));
		assertFalse(isShown(main, R.id.fragmentListAlbum));
	}

	@Test
	public void categoryFromTheMenuListsItsAlbumsAndBackAsksToQuit() {
		MainActivity main = AppTestSupport.startApp();
		AdapterView<?> list = (AdapterView<?>) main.menu.getMenu().findViewById(R.id.lsvAlbum);
		// Position 1 with id 1 is the second category row, whose list holds Streets and the City
		// header.
		list.performItemClick(null, 1, 1);
		AppTestSupport.waitForText(main.findViewById(R.id.fragmentListAlbum), "Streets");
		assertTrue(AppTestSupport.texts(main.findViewById(R.id.fragmentListAlbum)).containsAll(List.of("City", "Menu")));

		// On a list opened from the menu, Back keeps the list shown and raises an alert dialog.
		main.onBackPressed();
		assertTrue(isShown(main, R.id.fragmentListAlbum));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void parseXmlUtilReadsImageAndAlbumLists() throws Exception {
		XmlDom images = new XmlDom("<list><total_page>3</total_page><item><id>7</id><id_album>2</id_album><name>sea.png</name>"
				+ "<url_image>http://host/sea 1.png</url_image></item><item><id>8</id><id_album>2</id_album><name>b.png</name>"
				+ "<url_image>http://host/b.png</url_image></item></list>");
		List<Image> imageList = new ParseXmlUtil().getListImage(images);
		// The page count ends up in AlbumFragment's static field, not in the returned list.
		assertEquals(3, AlbumFragment.totalPage);
		assertEquals(2, imageList.size());
		assertEquals("7", imageList.get(0).getId());
		assertEquals("2", imageList.get(0).getIdAlbum());
		// The space in the source URL comes back encoded as %20.
		assertEquals("http://host/sea%201.png", imageList.get(0).getUrlImage());

		XmlDom albums = new XmlDom("<list><item><id>4</id><title>Birds</title><image_small>s.png</image_small>"
				+ "<image_horizontal>h.png</image_horizontal><url_prefix>?id=4</url_prefix></item></list>");
		List<Album> albumList = new ParseXmlUtil().getListAlbum(albums, org.robolectric.RuntimeEnvironment.getApplication());
		assertEquals(1, albumList.size());
		assertEquals("Birds", albumList.get(0).getTitle());
		assertEquals("s.png", albumList.get(0).getImageSmall());
		assertEquals("h.png", albumList.get(0).getImageHorizontal());
	}
}
