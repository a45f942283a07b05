/*
 * Shows the images of the album or favorites list chosen in the main activity in a swipeable
 * pager, with buttons to set the current image as wallpaper, toggle it as a favorite, download it
 * and share it. initData copies the list into listImages, builds a new adapter and jumps to the
 * activity's indexImage. Each page change updates currentImage and indexImage, asks the server to
 * add a view, and refreshes the favorite icon. GlobalValue.isOnline chooses where pixels come
 * from: AQuery's image cache when online, app assets when offline. This choice applies both to
 * drawing pages and to writing files for share, wallpaper and download.
 */
package com.quanobex.photos.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quanobex.photos.BaseFragment;
import com.quanobex.photos.R;
import com.quanobex.photos.activity.DownloadUpdateActivity;
import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.config.GlobalValue;
import com.quanobex.photos.cropimage.CropImageActivity;
import com.quanobex.photos.modelmanager.ModelManager;
import com.quanobex.photos.modelmanager.ModelManagerListener;
import com.quanobex.photos.modelmanager.ParserUtility;
import com.quanobex.photos.object.Image;
import com.quanobex.photos.photoview.PhotoView;
import com.quanobex.photos.util.AssetUtil;
import com.quanobex.photos.widget.AutoBgImageButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewImageFragment extends BaseFragment implements View.OnClickListener {
	private AutoBgImageButton btnWallpaper, btnFavorite, btnDownload, btnShare;
	private ViewPager viewPager;
	/**
	 * Stays null until initData runs; a new adapter replaces it on every reload.
	 */
	private SamplePagerAdapter adapter = null;
	/**
	 * Created once in initControl and refilled in place by initData, so the adapter and the
	 * request callbacks always read the same list object.
	 */
	private List<Image> listImages;
	/**
	 * The image every button acts on; set by initData and by each page change.
	 */
	private Image currentImage;
	private AQuery aq;
	/**
	 * Download folder under external storage named after the app, with a trailing slash, so plain
	 * file names can be appended.
	 */
	private String rootFolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_view_image,
				container, false);
		// initUI must run first: initControl attaches listeners to the buttons that initUI looks
		// up.
		initUI(view);
		initControl();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Data is loaded only when the fragment goes from hidden to shown, and it relies on
			// listImages already existing, so onCreateView must have run before this.
			initData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		initBackButton(view);
		btnWallpaper = (AutoBgImageButton) view
				.findViewById(R.id.btnWallpaper);
		btnFavorite = (AutoBgImageButton) view.findViewById(R.id.btnFavorite);
		btnDownload = (AutoBgImageButton) view.findViewById(R.id.btnDownload);
		btnShare = (AutoBgImageButton) view.findViewById(R.id.btnShare);

		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		aq = new AQuery(view);
	}

	private void initControl() {

		listImages = new ArrayList<Image>();

		rootFolder = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ getString(R.string.app_name)
				+ "/";
		File folder = new File(rootFolder);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		btnWallpaper.setOnClickListener(this);
		btnFavorite.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		// ViewPager raises any limit below 1 to 1, so one page on each side is still built ahead
		// of time.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int position) {
				// Loads an interstitial on every third page: index 2, 5, 8 and so on. For example,
				// at position 2, (2+1)%3 is 0, so an ad loads.
				if (position != 0 && (position + 1) % 3 == 0) {
					initInterstitialAdMobOnActivity();
				}
				addViewsNumber(position);
				setStateFavorite();
			}
		});

	}

	private void addViewsNumber(final int position) {
		// Updates currentImage and the activity's index before the request goes out, so the
		// buttons act on the new page at once. The counts returned later are written to the entry
		// at the captured position, not to whatever page is current by then.
		currentImage = listImages.get(position);
		getMainActivity().indexImage = position;
		ModelManager.addView(getActivity(), currentImage.getId(), false,
				new ModelManagerListener() {

					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject obj = new JSONObject(object.toString());
							Image img = ParserUtility.parseAPhoto(obj);
							listImages.get(position).setViewNumber(
									img.getViewNumber());
							listImages.get(position).setDownloadnumber(
									img.getDownloadnumber());
							// Because getItemPosition returns POSITION_NONE, this rebuilds the
							// live pages, so their labels show the new counts.
							adapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Failed requests are dropped silently and the labels keep their old counts.
					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	private void addDownloadnumber() {
		final int position = getMainActivity().indexImage;
		// Uses currentImage for the id but the activity's index for the position. The two agree
		// because addViewsNumber and initData set them together.
		ModelManager.addNewDownload(getActivity(), currentImage.getId(), false,
				new ModelManagerListener() {

					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject obj = new JSONObject(object.toString());
							Image img = ParserUtility.parseAPhoto(obj);
							// The page index taken at the click is used, so the counts land on the
							// downloaded page even if the user has swiped since.
							listImages
									.get(position)
									.setViewNumber(img.getViewNumber());
							listImages.get(position)
									.setDownloadnumber(
											img.getDownloadnumber());
							adapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	private void initData() {
		// Clearing first keeps a repeated show from appending a second copy of the list.
		listImages.clear();
		if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE) {
			setHeaderTitle(R.string.favorite);
		} else {
			setHeaderTitle(GlobalValue.albumName);
		}
		listImages.addAll(getCurrentListImages());
		adapter = new SamplePagerAdapter();
		viewPager.setAdapter(adapter);
		// indexImage must be a valid index into the new list. Otherwise listImages.get on the next
		// line throws, and it also throws for an empty list.
		viewPager.setCurrentItem(getMainActivity().indexImage);
		currentImage = listImages.get(getMainActivity().indexImage);
		setStateFavorite();
		// disable the sliding menu's touch gesture while viewing images
		getMainActivity().menu.setTouchModeAbove(2);
	}

	public void initInterstitialAdMobOnActivity() {

		// If the interstitial key resource has five characters or fewer, no ad is requested at
		// all.
		if (getString(R.string.key_google_admob_interstitial).length() > 5) {
			final InterstitialAd interstitialAd = new InterstitialAd(
					getActivity());
			interstitialAd
					.setAdUnitId(getString(R.string.key_google_admob_interstitial));
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// The ad is shown as soon as it finishes loading, wherever the user is by
					// then.
					interstitialAd.show();
				}
			});
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnWallpaper:
			onClickWallpaper();
			break;
		case R.id.btnFavorite:
			onClickFavorite();
			break;
		case R.id.btnDownload:
			onClickDownload();
			break;
		case R.id.btnShare:
			onClickShare();
			break;
		default:
			break;
		}
	}

	private void onClickWallpaper() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		// The screen's pixel size is passed as the target crop size. For example, a 1080x1920
		// portrait display sends width 1080 and height 1920.
		int h = displaymetrics.heightPixels;
		int w = displaymetrics.widthPixels;

		// Never null, because both branches of saveCurrentImageCache create the File object. If
		// the write failed, the path may point to a missing or partial file.
		File cacheFile = saveCurrentImageCache();

		Intent intent = new Intent(getActivity(), CropImageActivity.class);
		intent.putExtra("desire_width", w);
		intent.putExtra("desire_height", h);
		intent.putExtra("cache_file", cacheFile.getPath());
		startActivity(intent);

	}

	private void onClickFavorite() {
		// Toggles the favorite from the database state. setStateFavorite then reads the database
		// again, so the icon matches what was actually stored.
		if (getMainActivity().databaseUtility
				.checkFavorite(currentImage.getId())) {
			removeFavorite(currentImage);
		} else {
			addListFavorite(currentImage);
		}
		setStateFavorite();
	}

	private void addListFavorite(Image image) {
		getMainActivity().databaseUtility.insertFavorite(image);
	}

	private void removeFavorite(Image image) {
		getMainActivity().databaseUtility.deleteFavorite(image);
	}

	private void setStateFavorite() {
		if (getMainActivity().databaseUtility.checkFavorite(currentImage
				.getId())) {
			btnFavorite.setImageResource(R.drawable.ic_favorite_fill);
		} else {
			btnFavorite.setImageResource(R.drawable.ic_favorite_non);
		}
	}

	/**
	 * Offline save path. It writes to a fixed "viewimage" folder, not rootFolder, at JPEG quality
	 * 85. An existing file is left untouched and still counts as success; only I/O errors return
	 * false.
	 */
	private boolean storeImage(Bitmap imageData, String filename) {
		boolean success = true;
		// get path to external storage (SD card)
		String iconsStoragePath = Environment.getExternalStorageDirectory()
				+ "/viewimage/";
		File sdIconStorageDir = new File(iconsStoragePath);

		// create storage directories, if they don't exist
		sdIconStorageDir.mkdirs();

		try {
			// fileNameOf strips any directories from the name, so the file always lands directly
			// in this folder.
			File file = new File(sdIconStorageDir.toString(),
					fileNameOf(filename));
			if (file.exists()) {
				Toast.makeText(getActivity(), "Picture exist in sdCard", Toast.LENGTH_SHORT)
						.show();
			} else {
				FileOutputStream out = new FileOutputStream(file);
				imageData.compress(Bitmap.CompressFormat.JPEG, 85, out);
				out.flush();
				out.close();
				Toast.makeText(getActivity(), "Download Successfully",
						Toast.LENGTH_LONG).show();
			}
		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			success = false;
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			success = false;
		}

		return success;
	}

	// Download Image to memory in Phone
	private void onClickDownload() {
		// When online, the app folder is checked first. Only when the file is new is the transfer
		// handed to DownloadUpdateActivity with the URL and file name, and the server download
		// count raised. Exceptions from this branch are only printed.
		if (GlobalValue.isOnline) {
			try {
				String fileName = fileNameOf(currentImage.getName());
				File file = new File(rootFolder, fileName);
				Log.d("rootFoler", rootFolder);
				if (file.exists()) {
					Toast.makeText(getActivity(), R.string.imageExisted, Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getActivity(),
							DownloadUpdateActivity.class);
					intent.putExtra("url_image",
							currentImage.getUrlImage());
					intent.putExtra("file_name", fileName);

					startActivity(intent);
					// The count is requested as soon as the download activity starts, before any
					// transfer has finished.
					addDownloadnumber();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Offline images are assets, as in saveCurrentImageCache, not in AQuery's cache.
			Bitmap bm = ((BitmapDrawable) AssetUtil.getDrawable(getActivity(),
					currentImage.getUrlImage())).getBitmap();
			storeImage(bm, currentImage.getName());
		}
	}

	private void onClickShare() {
		File shareFile = saveCurrentImageCache();

		// The absolute cache path is turned into a file: URI for the EXTRA_STREAM attachment.
		Uri uri = Uri.parse("file://" + shareFile);
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

		startActivity(Intent.createChooser(shareIntent, "Share photo"));
	}

	private class SamplePagerAdapter extends PagerAdapter {
		private LayoutInflater inflater = null;

		@Override
		public int getCount() {
			// Reads the shared list live, so its size must match what the adapter was last told
			// about.
			return listImages.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			// A new inflater is fetched for every page; it only depends on the container's
			// context.
			inflater = (LayoutInflater) container.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.image_detail, container,
					false);
			PhotoView photoView = (PhotoView) itemView
					.findViewById(R.id.imgImage);
			TextView lblView = (TextView) itemView
					.findViewById(R.id.lblViewNumber);
			TextView lblDownload = (TextView) itemView
					.findViewById(R.id.lblDownloadNumber);

			Image image = listImages.get(position);
			if (GlobalValue.isOnline) {
				// Set Data from Cache to photoview
				Bitmap oriImage = aq.getCachedImage(image.getUrlImage());
				// The pager's measured size is used as the box; pages built before its first
				// layout, which would see 0x0 here, take the screen's size instead.
				int boxWidth = viewPager.getMeasuredWidth() > 0 ? viewPager.getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;
				int boxHeight = viewPager.getMeasuredHeight() > 0 ? viewPager.getMeasuredHeight() : getResources().getDisplayMetrics().heightPixels;
				Bitmap scaledImage = scaleImage(oriImage, boxWidth, boxHeight);
				photoView.setImageBitmap(scaledImage);
			} else {
				photoView.setImageDrawable(AssetUtil.getDrawable(
						getActivity(), image.getUrlImage()));
			}
			// Counts are concatenated with an empty string, so numbers are shown as plain decimal
			// text.
			lblView.setText(image.getViewNumber() + "");
			lblDownload.setText(image.getDownloadnumber() + "");

			container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			return itemView;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all live pages,
			// which is how updated counts reach the labels.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		private Bitmap scaleImage(Bitmap oriImage, int parentWidth,
				int parentHeight) {
			int oriWidth = oriImage.getWidth();
			int oriHeight = oriImage.getHeight();

			float xScale = ((float) parentWidth) / oriWidth;
			float yScale = ((float) parentHeight) / oriHeight;

			// The smaller ratio is used so the whole image fits inside the box with its aspect
			// kept. For example, 2000x1000 into 1080x1920 gives 0.54 and 1.92. The scale becomes
			// 0.54, so the result is 1080x540. Smaller images are enlarged: 500x500 into the same
			// box becomes 1080x1080.
			float bestScale = (xScale <= yScale) ? xScale : yScale;

			int newWidth = (int) (oriWidth * bestScale);
			int newHeight = (int) (oriHeight * bestScale);
			// Passing false turns off bilinear filtering during the resize.
			return Bitmap.createScaledBitmap(oriImage, newWidth,
					newHeight, false);
		}
	}

	// ==> Copy current image to cache and return the cached file
	private File saveCurrentImageCache() {
		// Both branches write a quality-100 JPEG named after the image into the app's external
		// cache folder, replacing any file of that name. Write errors are ignored, and the File is
		// returned anyway.
		File tempFile = null;
		if (GlobalValue.isOnline) {
			Bitmap bitmap = aq.getCachedImage(currentImage.getUrlImage());
			File cache = getActivity().getExternalCacheDir();
			tempFile = new File(cache, fileNameOf(currentImage.getName()));
			try {
				FileOutputStream out = new FileOutputStream(tempFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();

			} catch (IOException e) {
			}
		} else {
			// get bitmap from offline
			Drawable temp = AssetUtil.getDrawable(getActivity(),
					currentImage.getUrlImage());
			// The asset drawable is cast to BitmapDrawable, so offline assets must be bitmaps.
			Bitmap bitmap = ((BitmapDrawable) temp).getBitmap();

			File cache = getActivity().getExternalCacheDir();
			tempFile = new File(cache, fileNameOf(currentImage.getName()));
			try {
				FileOutputStream out = new FileOutputStream(tempFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (IOException e) {
			}
		}
		return tempFile;
	}

	// Keep only the last path component of an image name
	private static String fileNameOf(String name) {
		// Keeps the last path component only. For example, "album/sunset.jpg" becomes
		// "sunset.jpg", so a name with folders cannot place files outside the target folder.
		return new File(name).getName();
	}

}
