package com.quanobex.photos.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the activity's content: opening slides the content to the right, leaving the
 * behind offset of it in view. In touch mode 1 a sideways swipe on the content opens it too; in
 * mode 2 only a call does.
 */
public class SlidingMenu extends FrameLayout {
	/**
	 * In this mode a swipe on the closed content can open the menu; with any other value dragging
	 * works only while the menu is open.
	 */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final Paint paint = new Paint();
	private final int touchSlop;
	private View menu;
	private View content;
	private int touchModeAbove;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;
	private boolean menuShowing;
	/** 0 when the content covers the menu, 1 when the menu is fully open. */
	private float openness;
	private ValueAnimator animator;
	private float downX, downY, downOpenness;
	private boolean dragging;

	public SlidingMenu(Activity activity) {
		super(activity);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * Must be set before setMenu, which reads it for the menu's right margin.
	 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/** Moves the activity's content into this view, which takes its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content);
		contentParent.addView(this);
	}

	/** The menu goes first among the children, behind the content. */
	public void setMenu(int layoutResId) {
		menu = inflate(getContext(), layoutResId, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The menu is behindOffset narrower than this view, and the content slides by the menu's
		// width; for example 1080 wide with 200 offset slides it 880.
		params.rightMargin = behindOffset;
		addView(menu, 0, params);
		// Hidden until the content starts to move.
		menu.setVisibility(INVISIBLE);
	}

	public View getMenu() {
		return menu;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		slideTo(1, true);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		menuShowing = false;
		slideTo(0, animate);
	}

	private void slideTo(float target, boolean animate) {
		// Cancelled so an older animation can't keep setting the openness.
		if (animator != null) {
			animator.cancel();
		}
		if (!animate) {
			setOpenness(target);
			return;
		}
		// Starts from the current openness, so a half-dragged menu finishes from where it is.
		animator = ValueAnimator.ofFloat(openness, target).setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOpenness((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void setOpenness(float value) {
		// Clamped so a drag can't move the content left of 0 or past the menu's width.
		openness = Math.max(0, Math.min(1, value));
		// menu.getWidth() is 0 before layout, so calls before then move nothing.
		content.setTranslationX(openness * menu.getWidth());
		menu.setVisibility(openness > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downOpenness = openness;
			dragging = false;
			// A touch on the uncovered part of the content closes an open menu.
			return menuShowing && downX > content.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			// Sideways means past the slop and more horizontal than vertical.
			boolean sideways = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
			dragging = sideways && canDrag();
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - downX;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Catches a drag in a gesture taken at the down, where onInterceptTouchEvent never
			// judged the move.
			dragging = dragging || (Math.abs(dx) > touchSlop && canDrag());
			if (dragging) {
				// The drag as a share of the menu width; for example 440 px on an 880-wide menu
				// adds 0.5.
				setOpenness(downOpenness + dx / menu.getWidth());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap with no drag closes the menu; a drag settles by which half it ended in.
			if (dragging && openness > 0.5f) {
				showMenu();
			} else {
				showContent();
			}
			break;
		}
		return true;
	}

	private boolean canDrag() {
		return menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN;
	}

	/** Darkens the menu by the fade degree as it closes, and draws the content's shadow. */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The child is drawn first, then the overlay over it.
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == menu && openness > 0) {
			// Alpha is 255 times the fade times (1 - openness); fade 0.35 at half open gives 44.
			paint.setColor(Color.argb((int) (255 * fadeDegree * (1 - openness)), 0, 0, 0));
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		} else if (child == content && openness > 0) {
			float left = content.getTranslationX();
			paint.setColor(Color.argb(90, 0, 0, 0));
			// A band of shadowWidth just left of the content's edge, drawn over the menu.
			canvas.drawRect(left - shadowWidth, 0, left, getHeight(), paint);
		}
		return result;
	}
}
