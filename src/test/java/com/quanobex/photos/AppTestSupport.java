package com.quanobex.photos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.activity.SplashActivity;
import com.quanobex.photos.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.quanobex.photos.staggeredgridview.StaggeredGridView;
import com.quanobex.photos.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Starts the app as its host does, on the stub server, and waits for its background work. */
public class AppTestSupport {

	/** The launcher, then the activity it opens, up to the Home screen. */
	public static MainActivity startApp() {
		StubServer.start();
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash starts the main activity only after its background work, so the looper runs
		// until that start is queued.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(splash).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(splash).getNextStartedActivity();
		// Built from the splash's own intent, with its extras.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		idle();
		return main;
	}

	/** Taps the shown text, or the row around it when the text itself takes no taps. */
	public static void clickText(View root, final String text) {
		View view = find(root, text);
		(view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
		idle();
	}

	private static View find(View view, String text) {
		// Hidden views and everything under them are skipped, so text on a hidden screen is never
		// matched.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static boolean isShown(MainActivity main, int fragmentId) {
		// The id must belong to a fragment in the activity; shown means that fragment is not
		// hidden.
		return !main.getSupportFragmentManager().findFragmentById(fragmentId).isHidden();
	}

	/** Waits until the screen shows the text. */
	public static void waitForText(final View root, final String text) {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return find(root, text) != null;
			}
		});
	}

	/** From Home, a category and then one of its albums, up to its first page of photos. */
	public static StaggeredGridView openAlbum(MainActivity main, String category, String album) {
		clickText(main.findViewById(R.id.fragmentHome), category);
		waitForText(main.findViewById(R.id.fragmentListAlbum), album);
		clickText(main.findViewById(R.id.fragmentListAlbum), album);
		final StaggeredGridView grid = ((PullToRefreshStaggeredGridView) main.findViewById(R.id.pullRefreshGridview)).getRefreshableView();
		// Cells come in after the photos load in the background.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cellCount(grid) > 0;
			}
		});
		return grid;
	}

	/** Album Forest's first photo in the viewer, once the album's first page is in AQuery's cache. */
	public static ViewPager openViewer(final MainActivity main) {
		StaggeredGridView grid = openAlbum(main, "Nature", "Forest");
		// The viewer opens only once all four first-page photos are in the cache.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (String photo : new String[] { "red", "green", "blue", "yellow" }) {
					if (new AQuery(main).getCachedImage(StubServer.PHOTO_URL + photo + ".png") == null) {
						return false;
					}
				}
				return true;
			}
		});
		cell(grid, 0).performClick();
		idle();
		assertTrue(isShown(main, R.id.fragmentViewImage));
		return (ViewPager) main.findViewById(R.id.viewPager);
	}

	/** A text of the pager's page at the position. */
	public static String pageText(ViewPager pager, int position, int textId) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages lie side by side, one pager width apart, so page n has its left edge at n
			// times the width.
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				return ((TextView) pager.getChildAt(i).findViewById(textId)).getText().toString();
			}
		}
		return null;
	}

	/** The grid's cell at the position: the cells go to its two columns in turn. */
	public static View cell(StaggeredGridView grid, int position) {
		// Only valid for a grid with two columns: position 4 is column 0, row 2, and position 3 is
		// column 1, row 1.
		return ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(position % 2)).getChildAt(position / 2);
	}

	public static int cellCount(StaggeredGridView grid) {
		ViewGroup columns = (ViewGroup) grid.getChildAt(0);
		// Counts the first two columns only.
		return ((ViewGroup) columns.getChildAt(0)).getChildCount() + ((ViewGroup) columns.getChildAt(1)).getChildCount();
	}

	/** A finger drag on the view from one height to another, at its middle. */
	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long time = SystemClock.uptimeMillis();
		// Down, then four moves a quarter of the way each, 20 ms apart, then up at 100 ms: from 20
		// to 300 the moves land at 90, 160, 230 and 300.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, toY, 0));
		idle();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void idleUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				// The timeout's AssertionError is an Error, not an Exception, so the catch below
				// leaves it unwrapped; only the condition's own exceptions are wrapped.
				assertTrue("timed out", System.currentTimeMillis() < end);
				idle();
				// A real pause lets background threads finish work that the looper then picks up.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// One more run, for tasks posted as the condition came true.
		idle();
	}

	/** Runs the main looper's due tasks, with the clock moved on past animations and frames. */
	public static void idle() {
		// The main looper is paused here, so its clock moves only on these calls; 400 ms lets
		// short animations and delayed posts fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** The texts of the shown text views under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Views with empty text are left out, so an index into the list counts only non-empty
		// texts.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
