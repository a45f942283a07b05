package com.quanobex.photos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanobex.photos.object.Category;

import java.util.List;

/**
 * Category names in the sliding menu.
 */
public class CategoryMenuAdapter extends ArrayAdapter<Category> {

	public CategoryMenuAdapter(Context context, List<Category> listCategory) {
		super(context, android.R.layout.simple_list_item_1, listCategory);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass reuses convertView and sets the text from toString; that text is replaced
		// with the name.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getName());
		return view;
	}
}
