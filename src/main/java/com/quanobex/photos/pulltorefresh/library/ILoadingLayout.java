package com.quanobex.photos.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Text, icon and typeface shown by a loading indicator as a pull moves through its phases: pulled
 * but not yet triggered, released, refreshing, plus a last-updated line. Each setter takes the
 * value to display.
 */
public interface ILoadingLayout {

	/**
	 * Set the Drawable which is displayed in the View whilst the content is
	 * being refreshed.
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);
	
	/**
	 * Set the Typeface which is displayed in the View whilst the content is
	 * being refreshed.
	 * 
	 * @param tf
	 *            - tf to display
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Set the text to display when the user has pulled but the refresh has not
	 * been triggered
	 * 
	 * @param pullLabel
	 *            - Label to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text to display when the content is refreshing
	 * 
	 * @param refreshingLabel
	 *            - Label to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the text to display when the user has pulled and then released
	 * 
	 * @param releaseLabel
	 *            - Label to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set's the last updated label, (when we last refresh the content)
	 * 
	 * @param label
	 *            - Label to set
	 */
	public void setLastUpdatedLabel(CharSequence label);
}
