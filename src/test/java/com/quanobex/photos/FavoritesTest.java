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
import com.quanobex.photos.object.Image;
import com.quanobex.photos.staggeredgridview.StaggeredGridView;
import com.quanobex.photos.stub.StubServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@Test
	public void theHeartAddsThePhotoAndASecondTapRemovesIt() {
		MainActivity main = AppTestSupport.startApp();
		AppTestSupport.openViewer(main);
		ImageView heart = (ImageView) main.findViewById(R.id.btnFavorite);
		assertEquals(R.drawable.ic_favorite_non, shadowOf(heart.getDrawable()).getCreatedFromResId());

		heart.performClick();
		assertEquals(R.drawable.ic_favorite_fill, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertTrue(main.databaseUtility.checkFavorite("1"));

		heart.performClick();
		assertEquals(R.drawable.ic_favorite_non, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertFalse(main.databaseUtility.checkFavorite("1"));
	}

	@Test
	public void theFavoriteScreenListsTheAddedPhotosAndItsLastOneOpensInTheViewer() {
		MainActivity main = AppTestSupport.startApp();
		ViewPager pager = AppTestSupport.openViewer(main);
		main.findViewById(R.id.btnFavorite).performClick();
		pager.setCurrentItem(1);
		AppTestSupport.idle();
		main.findViewById(R.id.btnFavorite).performClick();

		List<Image> favorites = main.databaseUtility.getAllFavorite();
		assertEquals(2, favorites.size());
		assertEquals("red.png", favorites.get(0).getName());
		assertEquals(StubServer.PHOTO_URL + "green.png", favorites.get(1).getUrlImage());

		main.menu.showMenu();
		AppTestSupport.idle();
		clickText(main.menu.getMenu(), "Favorite");
		assertTrue(isShown(main, R.id.fragmentAlbum));
		StaggeredGridView grid = ((com.quanobex.photos.pulltorefresh.library.PullToRefreshStaggeredGridView) main
				.findViewById(R.id.pullRefreshGridview)).getRefreshableView();
		assertEquals(2, AppTestSupport.cellCount(grid));

		AppTestSupport.cell(grid, 1).performClick();
		AppTestSupport.idle();
		assertTrue(isShown(main, R.id.fragmentViewImage));
		assertEquals(1, pager.getCurrentItem());
		assertTrue(AppTestSupport.texts(main.findViewById(R.id.fragmentViewImage)).contains("Favorite"));
	}
}
