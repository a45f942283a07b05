package com.quanobex.photos.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.quanobex.photos.staggeredgridview.StaggeredGridView;

/**
 * The base constructor calls createRefreshableView, so that method can't rely on fields of this
 * class.
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		return new StaggeredGridView(context, 2);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull down starts only when the grid is scrolled to its top.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return getRefreshableView().isScrolledToEnd();
	}
}
