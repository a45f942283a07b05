/*
 * Declares two setters, each taking the View to use as an empty view.
 */
package com.quanobex.photos.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyView(View v);

	public void setEmptyViewInternal(View v);
}
