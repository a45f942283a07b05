/*
 * Fills a grid of Image items, keeping each cell's ScaleImageView in a ViewHolder tag so recycled
 * cells skip the view lookup. Each cell's URL is drawn by ImageLoader and also passed to AQuery's
 * cache. The last position shows the "more" drawable, but not when MainActivity.typeAlbumScreen is
 * FAVORITE.
 */
package com.quanobex.photos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.quanobex.photos.R;
import com.quanobex.photos.activity.MainActivity;
import com.quanobex.photos.lazyloader.ImageLoader;
import com.quanobex.photos.object.Image;
import com.quanobex.photos.widget.ScaleImageView;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Image> listImageNews;
    private ImageLoader mLoader;
    private MainActivity act;
    private AQuery listAq;

    /**
     * The activity is kept so getView can read its typeAlbumScreen on each bind.
     */
    public ImageAdapter(MainActivity context, List<Image> listImage) {
    	this.listImageNews = listImage;
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	mLoader = new ImageLoader(context);
    	act = context;
    	listAq = new AQuery(context);
    }

	@Override
	public int getCount() {
		return listImageNews.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
		    convertView = inflater.inflate(R.layout.item_image, null);

		    holder = new ViewHolder();
		    holder.image = (ScaleImageView) convertView.findViewById(R.id.imgImageItem);
		    // The holder rides on the view, so a recycled cell gets its image view back from
		    // getTag.
		    convertView.setTag(holder);
		} else {
		    holder = (ViewHolder) convertView.getTag();
		}
		Image picture = listImageNews.get(position);
		if(picture != null) {
			// Last cell shows the "more" button unless listing favorites
			if(position == getCount() - 1 && MainActivity.FAVORITE != act.typeAlbumScreen){
				holder.image.setImageResource(R.drawable.more);
			}
			else{
				AQuery aq = listAq.recycle(convertView);
				// ImageLoader draws into the holder's view, and aq.cache then asks AQuery to cache
				// the same URL.
				mLoader.displayImage(picture.getUrlImage(), holder.image);
				aq.cache(picture.getUrlImage(), 0);
			}
		}
		
		return convertView;
	}

	class ViewHolder {
		private ScaleImageView image;
	}
}
