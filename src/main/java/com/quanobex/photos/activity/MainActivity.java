/*
 * Shows one of five screens at a time by hiding every other fragment declared in activity_main,
 * and adds a sliding side menu for categories, home, favorites and about. onCreate builds the menu
 * first, then the fragment table, then the database helper; the menu's click handlers only read
 * the fragments array when tapped. The adapters in this program pick a category or album, write it
 * to GlobalValue, set typeAlbumScreen or typeCategoryScreen, and call gotoFragment. onBackPressed
 * later reads those fields and currentFragment to decide where Back goes.
 */
package com.quanobex.photos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.quanobex.photos.R;
import com.quanobex.photos.adapter.CategoryMenuAdapter;
import com.quanobex.photos.config.GlobalValue;
import com.quanobex.photos.database.DatabaseUtility;
import com.quanobex.photos.fragment.AlbumFragment;
import com.quanobex.photos.fragment.ListAlbumFragment;
import com.quanobex.photos.object.Album;
import com.quanobex.photos.slidingmenu.SlidingMenu;
import com.quanobex.photos.widget.NoScrollListView;

public class MainActivity extends FragmentActivity {
	private FragmentManager fm;
	/**
	 * One slot per screen constant; initFragment fills it from the layout.
	 */
	private Fragment[] fragments;
	/**
	 * Index of the visible fragment; every show, go or back method updates it and onBackPressed
	 * switches on it.
	 */
	private int currentFragment;

	/**
	 * These five values, 0 to 4, are the indexes into fragments, whose length is five.
	 */
	public static final int HOME = 0;
	public static final int ALBUM = 1;
	public static final int ABOUT = 2;
	public static final int VIEW_IMAGE = 3;
	public static final int LIST_ALBUM = 4;
	public SlidingMenu menu;
	public DatabaseUtility databaseUtility;
	public int indexImage = 0;
	
	/**
	 * Records how the album screen was reached. FAVORITE makes Back offer to quit, and
	 * ImageAdapter leaves out its last "more" cell.
	 */
	public int typeAlbumScreen = 0;
	public final static int ALBUM_FROM_MENU = 0;
	public final static int ALBUM_FROM_HOME = 1;
	public final static int FAVORITE = 2;
	
	/**
	 * Only CATEGORY_FROM_HOME makes Back from the album list return home; its values 3 and 4
	 * differ from the album ones.
	 */
	public int typeCategoryScreen;
	public final static int CATEGORY_FROM_MENU = 3;
	public final static int CATEGORY_FROM_HOME = 4;
	
	public Album currentAlbum;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The menu can be built before the fragments because its listeners read fragments only on
		// a click.
		initMenu();
		initFragment();
		initDatabase();
	}

	private void initFragment() {
		fm = getSupportFragmentManager();
		fragments = new Fragment[5];
		// Every id must resolve to a fragment in activity_main, because the loops below hide or
		// show every slot.
		fragments[HOME] = fm.findFragmentById(R.id.fragmentHome);
		fragments[ALBUM] = fm.findFragmentById(R.id.fragmentAlbum);
		fragments[ABOUT] = fm.findFragmentById(R.id.fragmentAbout);
		fragments[VIEW_IMAGE] = fm.findFragmentById(R.id.fragmentViewImage);
		fragments[LIST_ALBUM] = fm.findFragmentById(R.id.fragmentListAlbum);
		
		// All five are hidden first, so nothing from the layout stays visible before HOME is
		// shown.
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment f : fragments) {
			ft.hide(f);
		}
		ft.commit();
		showFragment(HOME);
	}

	/**
	 * Hides every slot except index in a single unanimated transaction, so it works no matter
	 * which screen was showing.
	 */
	public void showFragment(int index) {
		FragmentTransaction ft = fm.beginTransaction();
		currentFragment = index;
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				ft.show(fragments[i]);
			} else {
				ft.hide(fragments[i]);
			}
		}
		ft.commit();
	}

	private void initDatabase() {
		databaseUtility = new DatabaseUtility(this);
	}

	/**
	 * Forward move with the left slide animations; it hides only currentFragment, so that field
	 * must name the screen now on screen.
	 */
	public void gotoFragment(int next) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
		ft.show(fragments[next]);
		ft.hide(fragments[currentFragment]);
		ft.commit();
		// Assigned after the hide, so the hide above still targets the old screen.
		currentFragment = next;
	}

	/**
	 * Same as gotoFragment but with the right slide animations; onBackPressed uses it.
	 */
	public void backFragment(int next) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		ft.show(fragments[next]);
		ft.hide(fragments[currentFragment]);
		ft.commit();
		currentFragment = next;
	}

	/** Init menu list album */
	private void initMenu() {
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.5f);
		menu.attachToActivity(this, 1);
		menu.setMenu(R.layout.layout_menu);
		
		
		final NoScrollListView lsvAlbum = (NoScrollListView) findViewById(R.id.lsvAlbum);
		CategoryMenuAdapter adapter = new CategoryMenuAdapter(this, GlobalValue.listCategory);
		lsvAlbum.setAdapter(adapter);
		lsvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positison, long id) {
				// The tapped category is stored in GlobalValue before the list screen is shown or
				// refreshed.
				GlobalValue.categoryID = GlobalValue.listCategory.get(positison).getId();
				GlobalValue.categoryName = GlobalValue.listCategory.get(positison).getName();
				// If the list is already visible, gotoFragment would show and hide the same
				// fragment in one transaction, so the list is reloaded in place instead.
				if(currentFragment == LIST_ALBUM) {
					typeCategoryScreen = CATEGORY_FROM_MENU;
					((ListAlbumFragment)fragments[LIST_ALBUM]).initData();
				}else {
					// Marking the list as opened from the menu makes Back on it show the quit
					// dialog.
					typeCategoryScreen = CATEGORY_FROM_MENU;
					gotoFragment(LIST_ALBUM);
				}
				menu.showContent(true);
			}
		});
		// Menu item home
		menu.getMenu().findViewById(R.id.lblHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(HOME);
				menu.showContent(true);
			}
		});
		// Menu item category
		menu.getMenu().findViewById(R.id.lblCategory).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only expands or collapses the category list; the menu stays open.
				if(lsvAlbum.getVisibility() == View.GONE) {
					lsvAlbum.setVisibility(View.VISIBLE);
				}else {
					lsvAlbum.setVisibility(View.GONE);
				}
			}
		});
		// Menu item favorite
		menu.getMenu().findViewById(R.id.lblFavorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the screen is shown and before initData, so the Back handler and
				// ImageAdapter both see FAVORITE.
				typeAlbumScreen = FAVORITE;
				showFragment(ALBUM);
				menu.showContent(true);
				((AlbumFragment) fragments[ALBUM]).initData();
			}
		});
		// Menu item about
		menu.getMenu().findViewById(R.id.lblAbout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(ABOUT);
				menu.showContent(true);
				
			}
		});
	}
	
	/**
	 * Linear search by id: GlobalValue.listAlbums when online, GlobalValue.arrAlbum offline. The
	 * first match wins; if none matches, currentAlbum keeps its previous value.
	 */
	public void setCurrentAlbum(String albumID) {
		if(GlobalValue.isOnline){
			for (Album album : GlobalValue.listAlbums) {
				if(album.getId().equals(albumID)){
					currentAlbum = album;
					return;
				}
			}
		}else {
			for (Album album : GlobalValue.arrAlbum) {
				if(album.getId().equals(albumID)){
					currentAlbum = album;
					break;
				}
			}
		}
		
	}

	@Override
	public void onBackPressed() {
		// An open menu is closed first and consumes the Back press.
		if (menu.isMenuShowing()) {
			menu.showContent();
			return;
		}
		switch (currentFragment) {
		case HOME:
		// Home and about are top-level screens, so Back asks whether to quit.
		case ABOUT:
			showQuitDialog();
			break;
		case ALBUM:
			// Favorites come from the menu, so they count as top level; any other typeAlbumScreen
			// returns to the album list.
			if(typeAlbumScreen == FAVORITE){
				showQuitDialog();
			}else {
				backFragment(LIST_ALBUM);
			}
			break;
		case VIEW_IMAGE:
			backFragment(ALBUM);
			// Puts back the full-screen menu touch mode set in initMenu.
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
			
		case LIST_ALBUM:
			if(typeCategoryScreen == CATEGORY_FROM_HOME) {
				backFragment(HOME);
			}else {
				showQuitDialog();
			}
			
			break;
		default:
			// Any other index falls back to the default Back behaviour.
			super.onBackPressed();
		}
	}

	/**
	 * Show exit dialog.
	 */
	private void showQuitDialog() {
		// OK finishes the activity; Cancel has no listener, so it only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name)
				.setMessage(R.string.msgQuitApp)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.this.finish();
					}
				}).setNegativeButton(android.R.string.cancel, null).create().show();
	}
}
