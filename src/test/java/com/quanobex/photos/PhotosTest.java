/*
 * Tests the album's photo grid: paging by the more cell and by pulling up, starting over by
 * pulling down, a refresh that cannot reach the server, sorting, and the image loader with a
 * reused view. The stub server's photos are told apart by pixel size, so photoSize waits for a
 * cell's bitmap and reports its width x height. waitForCells polls until the grid holds an exact
 * number of cells.
 */
package com.quanobex.photos;

import static com.quanobex.photos.AppTestSupport.cell;
import static com.quanobex.photos.AppTestSupport.cellCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.lazyloader.ImageLoader;
import com.quanobex.photos.staggeredgridview.StaggeredGridView;
import com.quanobex.photos.stub.StubServer;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	@Test
	public void pagesLoadFromTheMoreCellAndByPullingUpAndPullingDownStartsOver() {
		MainActivity main = AppTestSupport.startApp();
		final StaggeredGridView grid = AppTestSupport.openAlbum(main, "Nature", "Forest");
		// four photos and the "more" cell
		assertEquals(5, cellCount(grid));

		// Cell 4 is the more cell, and tapping it must bring the grid to seven cells.
		cell(grid, 4).performClick();
		waitForCells(grid, 7);
		// the first page's photos keep their places, and the second page follows them
		String[] sizes = { "40x60", "60x40", "50x80", "80x50", "50x50", "60x90" };
		for (int i = 0; i < sizes.length; i++) {
			assertEquals(sizes[i], photoSize(grid, i));
		}

		View pull = main.findViewById(R.id.pullRefreshGridview);
		// Scrolling far past the end puts the grid's bottom in view before the upward pull.
		grid.scrollTo(0, 100000);
		// The pull goes upward from 20 pixels above the bottom to 20 pixels below the top.
		AppTestSupport.drag(pull, 100, pull.getHeight() - 20, 100, 20);
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends only when the latest toast says there is no more data, and the
				// cell count must still be seven.
				return "No more data to show".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(7, cellCount(grid));

		grid.scrollTo(0, 0);
		// At the top, a downward pull starts over at the first page's five cells.
		AppTestSupport.drag(pull, 100, 20, 100, pull.getHeight() - 20);
		waitForCells(grid, 5);
	}

	@Test
	public void aRefreshThatCannotReachTheServerStopsItsSpinnerAndShowsTheClearedList() {
		MainActivity main = AppTestSupport.startApp();
		StaggeredGridView grid = AppTestSupport.openAlbum(main, "Nature", "Forest");
		View pull = main.findViewById(R.id.pullRefreshGridview);
		// The default proxy selector is kept and put back in finally, so later requests reach the
		// server again.
		ProxySelector direct = ProxySelector.getDefault();
		// the web service's requests go through a proxy port on this machine where nothing listens
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
		try {
			AppTestSupport.drag(pull, 100, 20, 100, pull.getHeight() - 20);
			// The failed refresh leaves the grid cleared to zero cells.
			waitForCells(grid, 0);
		} finally {
			ProxySelector.setDefault(direct);
		}
		// The pull view must no longer show the refreshing label.
		assertFalse(AppTestSupport.texts(pull).contains(main.getString(R.string.refreshing)));
	}

	@Test
	public void sortPutsTheMostViewedOrDownloadedFirstOrGoesBackToTheDefaultOrder() {
		MainActivity main = AppTestSupport.startApp();
		StaggeredGridView grid = AppTestSupport.openAlbum(main, "Nature", "Forest");
		// the server's photos are told apart by their sizes
		assertEquals("40x60", photoSize(grid, 0));
		// Each sort order must put a different photo, known by its size, first.
		sortBy(main, R.string.sort_by_views);
		assertEquals("80x50", photoSize(grid, 0));
		sortBy(main, R.string.sort_by_download);
		assertEquals("60x90", photoSize(grid, 0));
		sortBy(main, R.string.sort_by_default);
		assertEquals("40x60", photoSize(grid, 0));
	}

	@Test
	public void aReusedViewShowsOnlyTheLastPhotoItWasGiven() {
		StubServer.start();
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
		// The first display of red is fetched, and the test waits until it is shown.
		loader.displayImage(StubServer.PHOTO_URL + "red.png", view);
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() != null;
			}
		});
		// orange is fetched, while red comes from the memory cache at once
		loader.displayImage(StubServer.PHOTO_URL + "orange.png", view);
		loader.displayImage(StubServer.PHOTO_URL + "red.png", view);
		// Red is 40 pixels wide and is shown right away, before orange's fetch ends.
		assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		// About a second of looper runs lets orange's fetch finish, and red must still be the
		// picture shown.
		for (int i = 0; i < 50; i++) {
			SystemClock.sleep(20);
			AppTestSupport.idle();
		}
		assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	/**
	 * Opens the sort popup and runs its item listener for the item whose title matches the string
	 * resource.
	 */
	private static void sortBy(MainActivity main, int title) {
		main.findViewById(R.id.fragmentAlbum).findViewById(R.id.btnSortBy).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < popup.getMenu().size(); i++) {
			MenuItem item = popup.getMenu().getItem(i);
			if (item.getTitle().equals(main.getString(title))) {
				// The listener is called directly with the matching item.
				org.robolectric.Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
			}
		}
		AppTestSupport.idle();
	}

	/** Waits for a cell's photo, and gives its size. */
	private static String photoSize(final StaggeredGridView grid, final int position) {
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The cell must exist before its image view is read, since cells arrive with the
				// page.
				return cellCount(grid) > position && ((ImageView) cell(grid, position).findViewById(R.id.imgImageItem)).getDrawable() != null;
			}
		});
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) cell(grid, position).findViewById(R.id.imgImageItem)).getDrawable()).getBitmap();
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	private static void waitForCells(final StaggeredGridView grid, final int count) {
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cellCount(grid) == count;
			}
		});
	}
}
