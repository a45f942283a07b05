/*
 * Fills a list in which each row shows one or two albums from an AlbumRandom pair, and a tap on
 * either half opens that album. Rows reuse convertView and rebind an AQuery to it. When
 * GlobalValue.isOnline is set, images load from the album URLs; otherwise AssetUtil reads them
 * from the small-image path. A tap stores the album's id and title in GlobalValue, sets
 * MainActivity.typeAlbumScreen to ALBUM_FROM_HOME and calls gotoFragment(ALBUM).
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
import com.quanobex.photos.object.AlbumRandom;
import com.quanobex.photos.util.AssetUtil;

import java.util.List;

public class AlbumRandomAdapter extends BaseAdapter {
	private MainActivity mainActivity;
	private List<AlbumRandom> listAlbumRandoms;
	private LayoutInflater inflater;
	private AQuery listAq;

	/**
	 * The list is kept by reference, and the inflater and AQuery come from the activity.
	 */
	public AlbumRandomAdapter(MainActivity mainActivity, List<AlbumRandom> listAlbumRandoms) {
		this.mainActivity = mainActivity;
		this.listAlbumRandoms = listAlbumRandoms;
		inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listAq = new AQuery(mainActivity);
	}

	@Override
	public int getCount() {
		return listAlbumRandoms.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the AlbumRandom.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_album_random, null);
		}
		final AlbumRandom item = listAlbumRandoms.get(position);
		// A null entry returns the view untouched, so a recycled row keeps whatever it showed
		// before.
		if(item != null) {
			// Binds the shared AQuery to this row, so the id lookups below find this row's views.
			AQuery aq = listAq.recycle(convertView);
			View layoutAlbum = convertView.findViewById(R.id.layoutAlbum);
			View layoutAlbum2 = convertView.findViewById(R.id.layoutAlbum2);
			// Online, a single-album row loads getImageHorizontal, while two-album rows and
			// offline rows use getImageSmall.
			if(item.getAlbum2() == null) {
				layoutAlbum2.setVisibility(View.GONE);
				if(GlobalValue.isOnline){
					// The AQuery arguments are memory and file caching on, a target width of 200,
					// the img_not_found fallback and its preset bitmap, a fade-in, and the aspect
					// ratio kept.
					aq.id(R.id.imgAlbum).image(item.getAlbum().getImageHorizontal(), true, true, 200,
							R.drawable.img_not_found, GlobalValue.bmImgNotFound, AQuery.FADE_IN , AQuery.RATIO_PRESERVE);
					aq.id(R.id.lblNameAlbum).text(item.getAlbum().getTitle());
				}else 
				{
					aq.id(R.id.lblNameAlbum).text(item.getAlbum().getTitle());
					ImageView imageView = (ImageView) layoutAlbum.findViewById(R.id.imgAlbum);
					imageView.setImageDrawable(AssetUtil.getDrawable(mainActivity.getApplicationContext(), item.getAlbum().getImageSmall()));
				}
			}else {
				// Visibility is set back because a recycled row may have been hidden by an earlier
				// single-album item.
				layoutAlbum2.setVisibility(View.VISIBLE);
				if(GlobalValue.isOnline){
					aq.id(R.id.imgAlbum).image(item.getAlbum().getImageSmall(), true, true, 200, R.drawable.img_not_found, 
							GlobalValue.bmImgNotFound, AQuery.FADE_IN , AQuery.RATIO_PRESERVE);
					aq.id(R.id.lblNameAlbum).text(item.getAlbum().getTitle());
					aq.id(R.id.imgAlbum2).image(item.getAlbum2().getImageSmall(), true, true, 200, R.drawable.img_not_found, 
							GlobalValue.bmImgNotFound, AQuery.FADE_IN , AQuery.RATIO_PRESERVE);
					aq.id(R.id.lblNameAlbum2).text(item.getAlbum2().getTitle());
				}else {
					aq.id(R.id.lblNameAlbum).text(item.getAlbum().getTitle());
					ImageView imageView = (ImageView) layoutAlbum.findViewById(R.id.imgAlbum);
					imageView.setImageDrawable(AssetUtil.getDrawable(mainActivity.getApplicationContext(), item.getAlbum().getImageSmall()));
					
					aq.id(R.id.lblNameAlbum2).text(item.getAlbum2().getTitle());
					imageView = (ImageView) layoutAlbum2.findViewById(R.id.imgAlbum2);
					imageView.setImageDrawable(AssetUtil.getDrawable(mainActivity.getApplicationContext(), item.getAlbum2().getImageSmall()));
				}
				// Attached only when a second album exists; when the half is GONE, any old
				// listener on a recycled row cannot be tapped.
				layoutAlbum2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GlobalValue.albumID = item.getAlbum2().getId();
						GlobalValue.albumName = item.getAlbum2().getTitle();
						mainActivity.typeAlbumScreen = MainActivity.ALBUM_FROM_HOME;
						mainActivity.gotoFragment(MainActivity.ALBUM);
					}
				});
			}
			// Replaced on every bind, so a tap uses this row's item and not the one the view was
			// recycled from.
			layoutAlbum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GlobalValue.albumID = item.getAlbum().getId();
					GlobalValue.albumName = item.getAlbum().getTitle();
					// With ALBUM_FROM_HOME set, Back from the album screen goes to LIST_ALBUM in
					// onBackPressed.
					mainActivity.typeAlbumScreen = MainActivity.ALBUM_FROM_HOME;
					mainActivity.gotoFragment(MainActivity.ALBUM);
				}
			});
		}
		return convertView;
	}

}
