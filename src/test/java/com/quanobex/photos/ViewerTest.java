/*
 * Drives the photo viewer through swipes and button clicks and checks what each one sends, counts
 * or saves. Each test except the failed-download one starts the app and opens the viewer pager
 * through AppTestSupport. Clicks are checked through the intent Robolectric records for the next
 * started activity. Results that wait on the local server are polled with idleUntil until the
 * expected text or state shows up.
 */
package com.quanobex.photos;

import static com.quanobex.photos.AppTestSupport.pageText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.quanobex.photos.activity.DownloadUpdateActivity;
import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.cropimage.CropImageActivity;
import com.quanobex.photos.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

	@Test
	public void swipingToAPageRaisesItsViewCount() {
		MainActivity main = AppTestSupport.startApp();
		final ViewPager pager = AppTestSupport.openViewer(main);
		// Page 1's count is read before the swipe, so the wait below expects exactly one more,
		// e.g. 12 becoming 13.
		final int before = Integer.parseInt(pageText(pager, 1, R.id.lblViewNumber));
		AppTestSupport.drag(pager, 300, 200, 20, 200);
		assertEquals(1, pager.getCurrentItem());
		// Polled because the raised count shows only after the view request answers.
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(before + 1).equals(pageText(pager, 1, R.id.lblViewNumber));
			}
		});
	}

	@Test
	public void downloadSavesThePhotoAndCountsItAndASecondOneSaysItExists() throws Exception {
		MainActivity main = AppTestSupport.startApp();
		final ViewPager pager = AppTestSupport.openViewer(main);
		final int before = Integer.parseInt(pageText(pager, 0, R.id.lblDownloadNumber));
		main.findViewById(R.id.btnDownload).performClick();
		// Robolectric only records a started activity, so the download screen is built here from
		// that intent to make it actually run.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DownloadUpdateActivity.class.getName(), intent.getComponent().getClassName());
		final Activity download = Robolectric.buildActivity(DownloadUpdateActivity.class, intent).setup().get();
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both must hold: the download screen has closed, and page 0's download count has
				// risen by one.
				return download.isFinishing() && String.valueOf(before + 1).equals(pageText(pager, 0, R.id.lblDownloadNumber));
			}
		});
		File saved = new File(Environment.getExternalStorageDirectory(), "Photos/red.png");
		// The copy saved under Photos on external storage must match the served picture byte for
		// byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/photos/red.png").toPath()), Files.readAllBytes(saved.toPath()));

		main.findViewById(R.id.btnDownload).performClick();
		// The same photo a second time: the toast says it already exists, and since the earlier
		// intent was already taken, null means this click started nothing.
		assertEquals(main.getString(R.string.imageExisted), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aFailedDownloadSaysSoAndLeavesNoFile() {
		// No app is started here; only the server runs, and the download screen gets its extras
		// directly.
		StubServer.start();
		// missing.png is not in the server's photos folder, so its request gets a 404.
		Intent intent = new Intent().putExtra("url_image", StubServer.PHOTO_URL + "missing.png").putExtra("file_name", "missing.png");
		final Activity download = Robolectric.buildActivity(DownloadUpdateActivity.class, intent).setup().get();
		AppTestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return download.isFinishing();
			}
		});
		assertEquals(download.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Photos/missing.png").exists());
	}

	@Test
	public void shareSendsAChooserHoldingTheCachedPhoto() {
		MainActivity main = AppTestSupport.startApp();
		AppTestSupport.openViewer(main);
		main.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent, whose stream must be a non-empty local file.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", stream.getScheme());
		assertTrue(new File(stream.getPath()).length() > 0);
	}

	@Test
	public void wallpaperOpensTheCropScreenWithTheScreenSizeAndTheCachedPhoto() {
		MainActivity main = AppTestSupport.startApp();
		AppTestSupport.openViewer(main);
		main.findViewById(R.id.btnWallpaper).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), intent.getComponent().getClassName());
		// The crop screen is asked for a picture the size of the display in pixels.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels, intent.getIntExtra("desire_width", 0));
		assertEquals(main.getResources().getDisplayMetrics().heightPixels, intent.getIntExtra("desire_height", 0));
		assertTrue(new File(intent.getStringExtra("cache_file")).length() > 0);
	}
}
