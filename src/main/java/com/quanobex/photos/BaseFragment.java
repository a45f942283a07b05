package com.quanobex.photos;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.config.GlobalValue;
import com.quanobex.photos.fragment.AlbumFragment;
import com.quanobex.photos.object.Image;

import java.util.List;

/**
 * Base of every screen: the header (title, menu button, back button, load-more button) and the
 * banner ad.
 */
public class BaseFragment extends Fragment {
	private TextView lblHeader;
	private View btnMenu, btnBack, btnLoadMore;

	/**
	 * Must run first: every other header and load-more method here uses the views this stores.
	 */
	protected void initUI(View view) {
		lblHeader = (TextView) view.findViewById(R.id.lblHeader);
		btnMenu = view.findViewById(R.id.btnMenu);
		btnBack = view.findViewById(R.id.btnBack);
		btnLoadMore = view.findViewById(R.id.btnLoadMore);
	}

	protected void setHeaderTitle(int resId) {
		lblHeader.setText(resId);
	}

	protected void setHeaderTitle(String title) {
		lblHeader.setText(title);
	}

	/** Shows the menu button, which opens the sliding menu, in place of the back button. */
	protected void initMenuButton(View view) {
		btnBack.setVisibility(View.GONE);
		btnMenu.setVisibility(View.VISIBLE);
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainActivity().menu.showMenu();
			}
		});
	}

	/** Shows the back button, which acts as the Back key, in place of the menu button. */
	protected void initBackButton(View view) {
		btnMenu.setVisibility(View.GONE);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainActivity().onBackPressed();
			}
		});
	}

	protected void showLoadMore() {
		btnLoadMore.setVisibility(View.VISIBLE);
	}

	protected void hideLoadMore() {
		btnLoadMore.setVisibility(View.GONE);
	}

	/**
	 * The load-more button is shared, so each call replaces the previous listener.
	 */
	protected void setOnClickLoadMore(final AlbumFragment albumFragment) {
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				albumFragment.loadMore();
			}
		});
	}

	/**
	 * Each call adds one more banner to layoutAds, so calling it twice on one view shows two
	 * banners.
	 */
	protected void initAdModLayout(View view) {
		AdView adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.key_google_admob_banner));
		((LinearLayout) view.findViewById(R.id.layoutAds)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * The fragment must be hosted by MainActivity; before attach or after detach getActivity()
	 * returns null.
	 */
	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	/**
	 * Returns the shared GlobalValue list itself, so changes to it show in every screen that reads
	 * it.
	 */
	protected List<Image> getCurrentListImages() {
		return GlobalValue.currentListImages;
	}
}
