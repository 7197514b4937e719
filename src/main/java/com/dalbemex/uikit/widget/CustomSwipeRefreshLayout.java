/*
 * Turns a SwipeRefreshLayout into a ShowDialogInterf loading indicator. show() and show(long)
 * queue work that starts the refresh spinner. They also make an extra loading view visible, but
 * only when one was set with setExtraLoadingView and setShowExtra(true) was called. dismiss()
 * first cancels a pending delayed show, then queues work that stops the spinner and hides the
 * extra view. Calling setNeedRefresh(false) stops the layout from intercepting touches.
 */
package com.dalbemex.uikit.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout implements ShowDialogInterf {

	private boolean isShowExtra = false;
	private View extraLoadingView;
	private boolean isNeedRefresh = true;
	/**
	 * Holds the runnable from the latest show(long) call, so that dismiss() can remove it from the
	 * queue before it runs.
	 */
	private Runnable delayedShow;
	//是否需要屏蔽触摸事件
	
	public CustomSwipeRefreshLayout(Context context) {
		super(context);
	}

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNeedRefresh(boolean isNeedRefresh) {
		this.isNeedRefresh = isNeedRefresh;
	}
	
	public void setExtraLoadingView(View extraLoadingView) {
		this.extraLoadingView = extraLoadingView;
	}

	public void setShowExtra(boolean isShowExtra) {
		this.isShowExtra = isShowExtra;
	}
	
	@Override
	public void show() {
		post(new Runnable() {
			@Override
			public void run() {
				setRefreshing(true);
				if (extraLoadingView != null && isShowExtra) {
					extraLoadingView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void show(long delay) {
		// A later dismiss() cancels this show if it has not run yet.
		postDelayed(delayedShow = new Runnable() {
			@Override
			public void run() {
				setRefreshing(true);
				if (extraLoadingView != null && isShowExtra) {
					extraLoadingView.setVisibility(View.VISIBLE);
				}
			}
		}, delay);
	}

	@Override
	public void dismiss() {
		removeCallbacks(delayedShow);
		// The hide step is posted rather than run directly, so it queues behind any show() already
		// posted and ends in the hidden state.
		post(new Runnable() {
			@Override
			public void run() {
				setRefreshing(false);
				// The extra view is hidden whenever one is set, even if isShowExtra is false.
				if (extraLoadingView != null) {
					extraLoadingView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false never intercepts, so children get every touch and no pull-to-refresh
		// starts; isNeedRefresh defaults to true, so pulling refreshes unless turned off.
		if(isNeedRefresh)
			return super.onInterceptTouchEvent(ev);
		else
			return false;
	}
}
