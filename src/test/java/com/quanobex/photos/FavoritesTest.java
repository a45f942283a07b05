/*
 * Tests favourites: the viewer's heart button adds and removes a photo in the database, the
 * database keys entries by image and album, the Favorite screen lists the added photos and opens
 * one in the viewer, and an album shows its own photos after the Favorite screen. The screen tests
 * reach the viewer through AppTestSupport.openViewer, which opens album Forest at its first photo.
 */
package com.quanobex.photos;

import static com.quanobex.photos.AppTestSupport.clickText;
import static com.quanobex.photos.AppTestSupport.isShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.database.DatabaseUtility;
import com.quanobex.photos.object.Image;
import com.quanobex.photos.staggeredgridview.StaggeredGridView;
import com.quanobex.photos.stub.StubServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@Test
	public void theHeartAddsThePhotoAndASecondTapRemovesIt() {
		MainActivity main = AppTestSupport.startApp();
		AppTestSupport.openViewer(main);
		ImageView heart = (ImageView) main.findViewById(R.id.btnFavorite);
		// The heart is identified by the resource its drawable was made from, and it starts empty.
		assertEquals(R.drawable.ic_favorite_non, shadowOf(heart.getDrawable()).getCreatedFromResId());

		heart.performClick();
		assertEquals(R.drawable.ic_favorite_fill, shadowOf(heart.getDrawable()).getCreatedFromResId());
		// The first photo of Forest has id "1".
		assertTrue(main.databaseUtility.checkFavorite("1"));

		heart.performClick();
		assertEquals(R.drawable.ic_favorite_non, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertFalse(main.databaseUtility.checkFavorite("1"));
	}

	@Test
	public void aFavoriteIsKeyedByImageAndAlbumAndQuotesAreKept() {
		DatabaseUtility database = new DatabaseUtility(RuntimeEnvironment.getApplication());
		Image image = new Image();
		// The apostrophe in the id checks that values with quotes are stored and found intact.
		image.setId("o'clock");
		image.setIdAlbum("1");
		image.setName("a.png");
		image.setUrlImage("http://host/a.png");
		database.insertFavorite(image);
		image.setName("b.png");
		// A second insert with the same id and album replaces the entry, so one row remains and it
		// has the later name.
		database.insertFavorite(image);
		assertEquals(1, database.getAllFavorite().size());
		assertEquals("b.png", database.getAllFavorite().get(0).getName());
		assertTrue(database.checkFavorite("o'clock"));

		// A delete with another album id must leave the entry in place. Only the matching album
		// removes it.
		image.setIdAlbum("2");
		database.deleteFavorite(image);
		assertTrue(database.checkFavorite("o'clock"));
		image.setIdAlbum("1");
		database.deleteFavorite(image);
		assertFalse(database.checkFavorite("o'clock"));
	}

	@Test
	public void theFavoriteScreenListsTheAddedPhotosAndItsLastOneOpensInTheViewer() {
		MainActivity main = AppTestSupport.startApp();
		ViewPager pager = AppTestSupport.openViewer(main);
		main.findViewById(R.id.btnFavorite).performClick();
		// The viewer moves to its second photo, which is then added too.
		pager.setCurrentItem(1);
		AppTestSupport.idle();
		main.findViewById(R.id.btnFavorite).performClick();

		List<Image> favorites = main.databaseUtility.getAllFavorite();
		assertEquals(2, favorites.size());
		// The favourites come back in the order they were added: red first, then green.
		assertEquals("red.png", favorites.get(0).getName());
		assertEquals(StubServer.PHOTO_URL + "green.png", favorites.get(1).getUrlImage());

		main.menu.showMenu();
		AppTestSupport.idle();
		clickText(main.menu.getMenu(), "Favorite");
		assertTrue(isShown(main, R.id.fragmentAlbum));
		StaggeredGridView grid = ((com.quanobex.photos.pulltorefresh.library.PullToRefreshStaggeredGridView) main
				.findViewById(R.id.pullRefreshGridview)).getRefreshableView();
		assertEquals(2, AppTestSupport.cellCount(grid));

		// Cell 1 is the second favourite, so the viewer must open at pager item 1.
		AppTestSupport.cell(grid, 1).performClick();
		AppTestSupport.idle();
		assertTrue(isShown(main, R.id.fragmentViewImage));
		assertEquals(1, pager.getCurrentItem());
		// The viewer's texts include Favorite, which marks where it was opened from.
		assertTrue(AppTestSupport.texts(main.findViewById(R.id.fragmentViewImage)).contains("Favorite"));
	}

	@Test
	public void anAlbumOpenedAgainAfterTheFavoriteScreenShowsItsOwnPhotos() {
		MainActivity main = AppTestSupport.startApp();
		AppTestSupport.openAlbum(main, "Nature", "Forest");
		main.menu.showMenu();
		AppTestSupport.idle();
		clickText(main.menu.getMenu(), "Favorite");
		main.menu.showMenu();
		AppTestSupport.idle();
		clickText(main.menu.getMenu(), "Home");
		// Five cells, meaning four photos and the more cell, are the same as on a first visit, so
		// the favourite list does not stay behind in the album.
		assertEquals(5, AppTestSupport.cellCount(AppTestSupport.openAlbum(main, "Nature", "Forest")));
		assertTrue(AppTestSupport.texts(main.findViewById(R.id.fragmentAlbum)).contains("Forest"));
	}
}
