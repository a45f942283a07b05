package com.quanobex.photos.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * An image button whose picture darkens while it is pressed, with its content description drawn
 * as a word over the picture.
 */
public class AutoBgImageButton extends ImageButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AutoBgImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// Given in sp, so the word follows the user's font size setting.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		// The outline is a quarter of the text size: 3sp at 12sp.
		paint.setStrokeWidth(paint.getTextSize() / 4);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Runs on every state change; 120 of 255 while pressed, full opacity otherwise.
		setImageAlpha(isPressed() ? 120 : 255);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getContentDescription() == null) {
			return;
		}
		String word = getContentDescription().toString();
		float x = getWidth() / 2f;
		// Ascent is negative, so this puts the text's middle at the view's middle: height 50,
		// ascent -11, descent 3 give a baseline of 29.
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
		// a dark outline keeps the white word readable over any colour
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		canvas.drawText(word, x, y, paint);
		// The fill comes after the stroke, so it covers the stroke's inner half and only the outer
		// edge stays dark.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawText(word, x, y, paint);
	}
}
