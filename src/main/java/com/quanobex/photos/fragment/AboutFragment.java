package com.quanobex.photos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanobex.photos.BaseFragment;
import com.quanobex.photos.R;

/**
 * The about screen, with the menu button in its header.
 */
public class AboutFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		// Must come before initMenuButton and setHeaderTitle, which use the header views it finds.
		initUI(view);
		initMenuButton(view);
		setHeaderTitle(R.string.about);
		return view;
	}
}
