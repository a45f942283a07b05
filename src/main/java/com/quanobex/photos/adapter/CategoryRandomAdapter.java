/*
 * Fills a list in which each row shows one or two categories from a CategoryRandom pair, reusing
 * the album row layout item_album_random. When GlobalValue.isOnline is set, AQuery loads each
 * category's image from its URL; otherwise AssetUtil reads the same path from local assets. A tap
 * on either half stores that category's id and name in GlobalValue, sets typeCategoryScreen to
 * CATEGORY_FROM_HOME and slides to the album list through gotoFragment(LIST_ALBUM). That flag
 * makes Back from the list return to HOME instead of offering to quit.
 */
package com.quanobex.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.quanobex.photos.R;
import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.config.GlobalValue;
import com.quanobex.photos.object.CategoryRandom;
import com.quanobex.photos.util.AssetUtil;

import java.util.List;

public class CategoryRandomAdapter extends BaseAdapter {
	private MainActivity mainActivity;
	private List<CategoryRandom> listCategoryRandoms;
	private LayoutInflater inflater;
	private AQuery listAq;

	/**
	 * The list is kept by reference, and the inflater and AQuery come from the activity.
	 */
	public CategoryRandomAdapter(MainActivity mainActivity, List<CategoryRandom> listCategoryRandoms) {
		this.mainActivity = mainActivity;
		this.listCategoryRandoms = listCategoryRandoms;
		inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listAq = new AQuery(mainActivity);
	}

	@Override
	public int getCount() {
		return listCategoryRandoms.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CategoryRandom.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// The row views keep their album ids, so the ids below refer to halves of a category
			// pair.
			convertView = inflater.inflate(R.layout.item_album_random, null);
		}
		final CategoryRandom item = listCategoryRandoms.get(position);
		// A null entry returns the view untouched, so a recycled row keeps its earlier content.
		if(item != null) {
			// Binds the shared AQuery to this row, so id lookups stay inside it.
			AQuery aq = listAq.recycle(convertView);
			View layoutAlbum = convertView.findViewById(R.id.layoutAlbum);
			View layoutAlbum2 = convertView.findViewById(R.id.layoutAlbum2);
			// Unlike the album adapter, every case here uses getImage, with one category or two,
			// online or offline.
			if(item.getCategory2() == null) {
				layoutAlbum2.setVisibility(View.GONE);
				if(GlobalValue.isOnline){
					// The AQuery arguments are memory and file caching on, a target width of 200,
					// the img_not_found fallback and its preset bitmap, a fade-in, and the aspect
					// ratio kept.
					aq.id(R.id.imgAlbum).image(item.getCategory().getImage(), true, true, 200,
							R.drawable.img_not_found, GlobalValue.bmImgNotFound, AQuery.FADE_IN , AQuery.RATIO_PRESERVE);
					aq.id(R.id.lblNameAlbum).text(item.getCategory().getName());
				}else 
				{
					aq.id(R.id.lblNameAlbum).text(item.getCategory().getName());
					ImageView imageView = (ImageView) layoutAlbum.findViewById(R.id.imgAlbum);
					imageView.setImageDrawable(AssetUtil.getDrawable(mainActivity.getApplicationContext(), item.getCategory().getImage()));
				}
			}else {
				// Visibility is restored because a recycled row may have been hidden by a
				// single-category item.
				layoutAlbum2.setVisibility(View.VISIBLE);
				if(GlobalValue.isOnline){
					aq.id(R.id.imgAlbum).image(item.getCategory().getImage(), true, true, 200, R.drawable.img_not_found, 
							GlobalValue.bmImgNotFound, AQuery.FADE_IN , AQuery.RATIO_PRESERVE);
					aq.id(R.id.lblNameAlbum).text(item.getCategory().getName());
					aq.id(R.id.imgAlbum2).image(item.getCategory2().getImage(), true, true, 200, R.drawable.img_not_found, 
							GlobalValue.bmImgNotFound, AQuery.FADE_IN , AQuery.RATIO_PRESERVE);
					aq.id(R.id.lblNameAlbum2).text(item.getCategory2().getName());
				}else {
					aq.id(R.id.lblNameAlbum).text(item.getCategory().getName());
					ImageView imageView = (ImageView) layoutAlbum.findViewById(R.id.imgAlbum);
					imageView.setImageDrawable(AssetUtil.getDrawable(mainActivity.getApplicationContext(), item.getCategory().getImage()));
					
					aq.id(R.id.lblNameAlbum2).text(item.getCategory2().getName());
					imageView = (ImageView) layoutAlbum2.findViewById(R.id.imgAlbum2);
					imageView.setImageDrawable(AssetUtil.getDrawable(mainActivity.getApplicationContext(), item.getCategory2().getImage()));
				}
				// Attached only when a second category exists; a GONE half cannot be tapped, so a
				// stale listener on it does no harm.
				layoutAlbum2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GlobalValue.categoryID = item.getCategory2().getId();
						GlobalValue.categoryName = item.getCategory2().getName();
						mainActivity.typeCategoryScreen	 = MainActivity.CATEGORY_FROM_HOME;
						mainActivity.gotoFragment(MainActivity.LIST_ALBUM);
					}
				});
			}
			// Replaced on every bind, so a recycled row opens its current category.
			layoutAlbum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GlobalValue.categoryID = item.getCategory().getId();
					GlobalValue.categoryName = item.getCategory().getName();
					mainActivity.typeCategoryScreen	 = MainActivity.CATEGORY_FROM_HOME;
					mainActivity.gotoFragment(MainActivity.LIST_ALBUM);
				}
			});
		}
		return convertView;
	}

}
