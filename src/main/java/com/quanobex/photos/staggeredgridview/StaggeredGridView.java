/*
 * Shows a list adapter's views in a vertical scroll of side-by-side columns, and rebuilds every
 * cell from the adapter when one is set or when it reports a change. The constructor builds one
 * horizontal row of equal-width vertical columns. populate empties the columns and deals item i to
 * column i modulo the column count, wiring each cell's tap to the item listener. The observer
 * links adapter changes to populate, so changes only show once setAdapter has registered it.
 */
package com.quanobex.photos.staggeredgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * A scrolling grid of the adapter's views in columns, each cell as tall as its own view, so the
 * columns grow to heights of their own. Cells go to the columns in turn.
 */
public class StaggeredGridView extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	/**
	 * The scroll view's only child is this horizontal row, and each of its children is one column.
	 */
	private final LinearLayout columns;
	private ListAdapter adapter;
	private OnItemClickListener onItemClickListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public StaggeredGridView(Context context, int columnCount) {
		super(context);
		columns = new LinearLayout(context);
		for (int i = 0; i < columnCount; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			// A width of 0 with weight 1 splits the row's width evenly among the columns.
			columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		addView(columns, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The adapter must be non-null, since it is used here without a check.
		adapter.registerDataSetObserver(observer);
		populate();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	private void populate() {
		for (int i = 0; i < columns.getChildCount(); i++) {
			((ViewGroup) columns.getChildAt(i)).removeAllViews();
		}
		// With three columns, items 0, 1, 2 and 3 go to columns 0, 1, 2 and 0, so each column's
		// height is the sum of its own cells.
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			ViewGroup column = (ViewGroup) columns.getChildAt(i % columns.getChildCount());
			// No old view is offered for reuse, so each cell is a freshly made view.
			View view = adapter.getView(position, null, column);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						// Each listener keeps its own position, and the id is read from the
						// adapter when the tap happens.
						onItemClickListener.onItemClick(StaggeredGridView.this, v, position, adapter.getItemId(position));
					}
				}
			});
			column.addView(view);
		}
	}

	/** True when the grid's last row is in view. */
	public boolean isScrolledToEnd() {
		// Compares the row's bottom edge with the bottom of the visible area, which is the scroll
		// offset plus the view's height.
		return columns.getBottom() <= getScrollY() + getHeight();
	}
}
