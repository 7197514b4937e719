// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.1.x, no registry serves it here):
// pull to refresh is the support library's SwipeRefreshLayout; load-more fires when its RecyclerView child reaches its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private OnLoadMoreListener mLoadMoreListener;
    /** true from onLoadMore until finishLoadMore, so one end of list asks for one page. */
    private boolean mLoadingMore;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // named in full: inside this class the simple name is SwipeRefreshLayout's own OnRefreshListener
    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        mLoadingMore = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        // scrolled down onto the last row
                        if (dy > 0 && !view.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // pulled up past the end, also when the list is too short to scroll
        if (dyUnconsumed > 0) {
            loadMore();
        }
    }

    private void loadMore() {
        if (mLoadMoreListener != null && !mLoadingMore && !isRefreshing()) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }
}
