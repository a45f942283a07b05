package com.quanobex.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.quanobex.photos.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: starts the app in its host, prints what Home shows
 * and saves a screenshot of it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// The host sets up its native graphics on the thread that uses them first; a loader thread
		// doing so aborts or hangs the run, so the main thread decodes a picture before the app starts.
		BitmapFactory.decodeFile("stubs/server/photos/red.png");
		MainActivity main = AppTestSupport.startApp();
		// Lets the category pictures arrive before the screenshot.
		for (int i = 0; i < 30; i++) {
			// Thirty rounds of 100 ms give the loaders about three seconds.
			Thread.sleep(100);
			AppTestSupport.idle();
		}
		View screen = main.getWindow().getDecorView();
		System.out.println("Home shows: " + AppTestSupport.texts(main.findViewById(R.id.fragmentHome)));
		// The qualifiers make the window 360×640 dp at xhdpi (2 px per dp), so the bitmap is
		// 720×1280.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// AQuery fades the pictures in: a first draw starts the fade, a second one after it shows them.
		screen.draw(new Canvas(bitmap));
		AppTestSupport.idle();
		screen.draw(new Canvas(bitmap));
		// Relative to the working directory; the target folder must already exist or this throws.
		FileOutputStream out = new FileOutputStream(new File("target", "home.png"));
		// PNG is lossless, so the quality of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/home.png");
	}
}
