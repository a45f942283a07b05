/*
 * Launches the app and checks that the texts found under the Home fragment include Home, Nature,
 * City and Animals.
 */
package com.quanobex.photos;

import static org.junit.Assert.assertTrue;

import com.quanobex.photos.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensHomeWithTheServersCategories() {
		MainActivity main = AppTestSupport.startApp();
		List<String> texts = AppTestSupport.texts(main.findViewById(R.id.fragmentHome));
		// Passing the whole list as the message shows every text found when one is missing.
		assertTrue(texts.toString(), texts.containsAll(List.of("Home", "Nature", "City", "Animals")));
	}
}
