/*
 * Tests the side menu: the header's Menu text opens it and its items switch the shown fragment,
 * Category shows and hides the category list, a swipe opens it only in touch mode 1, and Back
 * first closes an open menu and then asks to quit.
 */
package com.quanobex.photos;

import static com.quanobex.photos.AppTestSupport.clickText;
import static com.quanobex.photos.AppTestSupport.isShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.quanobex.photos.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void headerOpensTheMenuAndItsItemsSwitchScreens() {
		MainActivity main = AppTestSupport.startApp();
		// Menu is a tappable text in the Home header.
		clickText(main.findViewById(R.id.fragmentHome), "Menu");
		assertTrue(main.menu.isMenuShowing());

		clickText(main.menu.getMenu(), "Favorite");
		// Choosing an item also closes the menu.
		assertFalse(main.menu.isMenuShowing());
		assertTrue(isShown(main, R.id.fragmentAlbum));
		assertTrue(AppTestSupport.texts(main.findViewById(R.id.fragmentAlbum)).contains("Favorite"));

		clickText(main.findViewById(R.id.fragmentAlbum), "Menu");
		clickText(main.menu.getMenu(), "About");
		assertTrue(isShown(main, R.id.fragmentAbout));
		assertFalse(isShown(main, R.id.fragmentAlbum));

		clickText(main.findViewById(R.id.fragmentAbout), "Menu");
		clickText(main.menu.getMenu(), "Home");
		assertTrue(isShown(main, R.id.fragmentHome));
		assertFalse(isShown(main, R.id.fragmentAbout));
	}

	@Test
	public void categoryShowsAndHidesTheCategoryList() {
		MainActivity main = AppTestSupport.startApp();
		View list = main.menu.getMenu().findViewById(R.id.lsvAlbum);
		// The category list starts hidden as GONE.
		assertEquals(View.GONE, list.getVisibility());
		main.menu.showMenu();
		AppTestSupport.idle();
		clickText(main.menu.getMenu(), "Category");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(AppTestSupport.texts(list).containsAll(java.util.List.of("Nature", "City", "Animals")));
		clickText(main.menu.getMenu(), "Category");
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void swipeOpensTheMenuOnlyInTouchModeOne() {
		MainActivity main = AppTestSupport.startApp();
		// A drag at height 300 from near the left edge to the right opens the menu, and the
		// reverse drag closes it.
		AppTestSupport.drag(main.menu, 20, 300, 300, 300);
		assertTrue(main.menu.isMenuShowing());
		AppTestSupport.drag(main.menu, 300, 300, 20, 300);
		assertFalse(main.menu.isMenuShowing());

		// After switching to touch mode 2, the same opening drag must leave the menu closed.
		main.menu.setTouchModeAbove(2);
		AppTestSupport.drag(main.menu, 20, 300, 300, 300);
		assertFalse(main.menu.isMenuShowing());
	}

	@Test
	public void backClosesAnOpenMenuFirstThenAsksToQuitOnHome() {
		MainActivity main = AppTestSupport.startApp();
		// The dialog from before the test is kept, so the first Back can be shown to create none.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		main.menu.showMenu();
		main.onBackPressed();
		assertFalse(main.menu.isMenuShowing());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The quit message is the text at index 1 among the dialog's shown texts.
		assertEquals(main.getString(R.string.msgQuitApp), AppTestSupport.texts(dialog.getWindow().getDecorView()).get(1));
		// The positive button must finish the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle();
		assertTrue(main.isFinishing());
	}
}
