package com.quanobex.photos.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button whose picture darkens while it is pressed.
 */
public class AutoBgImageButton extends ImageButton {

	public AutoBgImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		setImageAlpha(isPressed() ? 120 : 255);
	}
}
