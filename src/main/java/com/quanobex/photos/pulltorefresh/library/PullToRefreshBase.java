package com.quanobex.photos.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanobex.photos.R;

/**
 * Wraps a scrolling view: pulling down while it is at its top, or up while it is at its end, and
 * letting go past a threshold starts a refresh, shown until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header, footer;
	private final int touchSlop;
	private final float threshold;
	private OnRefreshListener2<T> onRefreshListener;
	private float downY;
	/** 1 while pulling down, -1 while pulling up, 0 otherwise. */
	private int pullDirection;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 48 dp in pixels; for example 144 at density 3.
		threshold = 48 * getResources().getDisplayMetrics().density;
		header = createLabel(context);
		footer = createLabel(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header);
		// Height 0 with weight 1 gives the wrapped view all the height the labels leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		// Padding is in pixels, not dp.
		label.setPadding(0, 16, 0, 16);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			// A new touch clears any pull; while refreshing, a move can't start another one.
			pullDirection = 0;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
			float dy = event.getY() - downY;
			// Only past the slop and with the view at that edge is the gesture taken from the
			// child.
			if (dy > touchSlop && isReadyForPullStart()) {
				pullDirection = 1;
			} else if (dy < -touchSlop && isReadyForPullEnd()) {
				pullDirection = -1;
			}
		}
		// Once true, the rest of the gesture goes to onTouchEvent.
		return pullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pullDirection == 0) {
			// Returning true for a down that no child took keeps this view receiving the gesture.
			return event.getActionMasked() == MotionEvent.ACTION_DOWN;
		}
		TextView label = pullDirection > 0 ? header : footer;
		// Distance in the direction the pull started, so it is positive while pulling that way.
		boolean pastThreshold = (event.getY() - downY) * pullDirection > threshold;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			label.setText(R.string.pull_to_refresh);
			label.setVisibility(VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			if (pastThreshold && onRefreshListener != null) {
				// Blocks new pulls until onRefreshComplete, and the label stays showing.
				refreshing = true;
				label.setText(R.string.refreshing);
				if (pullDirection > 0) {
					onRefreshListener.onPullDownToRefresh(this);
				} else {
					onRefreshListener.onPullUpToRefresh(this);
				}
			} else {
				// Released short of the threshold, or with no listener: nothing refreshes.
				label.setVisibility(GONE);
			}
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			label.setVisibility(GONE);
			pullDirection = 0;
			break;
		}
		return true;
	}
}
