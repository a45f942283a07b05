/*
 * Runs the crop screen end to end on a 200x100 picture whose left half is red and right half is
 * blue, saved in the cache directory. Cancel must set no wallpaper. Dragging the frame right and
 * tapping Set wallpaper must set a 40x80 bitmap that is blue at both corners. Native graphics mode
 * gives real pixels, so colours can be read back. Both runs use the same intent, which carries the
 * wanted size and the file path as extras.
 */
package com.quanobex.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;

import com.quanobex.photos.cropimage.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

	@Test
	public void theMovedFrameIsSetAsWallpaperAtTheRequestedSizeAndCancelSetsNothing() throws Exception {
		// a picture red on its left half and blue on its right half
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.RED);
		// After clipping to the right half, the second fill colours only x 100 to 199 blue.
		canvas.clipRect(100, 0, 200, 100);
		canvas.drawColor(Color.BLUE);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
				.putExtra("desire_width", 40).putExtra("desire_height", 80).putExtra("cache_file", file.getPath());
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());

		// The first run taps Cancel without touching the frame.
		Activity cancelled = Robolectric.buildActivity(CropImageActivity.class, intent).setup().visible().get();
		AppTestSupport.clickText(cancelled.getWindow().getDecorView(), "Cancel");
		// No system wallpaper bitmap may have been set.
		assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));

		Activity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().visible().get();
		// the frame starts in the middle, over both colours; a drag to the right moves it onto the blue
		ViewGroup root = (ViewGroup) crop.findViewById(android.R.id.content);
		// The drag goes to the first child of the content's root view, from x 100 to x 300 at
		// height 100.
		AppTestSupport.drag(((ViewGroup) root.getChildAt(0)).getChildAt(0), 100, 100, 300, 100);
		AppTestSupport.clickText(crop.getWindow().getDecorView(), "Set wallpaper");
		Bitmap wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The wallpaper takes the requested 40x80 size, not the size of the picture.
		assertEquals(40, wallpaper.getWidth());
		assertEquals(80, wallpaper.getHeight());
		// Blue at the top-left and bottom-right corners means the whole frame lies on the right
		// half.
		assertEquals(Color.BLUE, wallpaper.getPixel(0, 0));
		assertEquals(Color.BLUE, wallpaper.getPixel(39, 79));
	}
}
