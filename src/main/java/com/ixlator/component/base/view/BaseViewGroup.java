/*
 * RelativeLayout base that owns a list of presenters and binds this view to each one. Every
 * constructor builds the list and attaches this view. Window attach and detach events then attach
 * and detach it again, so the presenters hold the view only while it is in a window.
 */
package com.ixlator.component.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixlator.component.base.presenter.BasePresenter;

import java.util.List;

/**
 * 创建viewGroup的P层抽象类
 */
public abstract class BaseViewGroup<V, T extends BasePresenter<V>> extends RelativeLayout {
    protected List<T> mPresenterList;

    public BaseViewGroup(Context context) {
        super(context);
        // Called from this base constructor, so field initializers in the subclass have not run
        // yet when createPresenterList executes.
        createPresenter();
    }

    public BaseViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        createPresenter();
    }

    public BaseViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createPresenter();
    }

    public void createPresenter() {
        mPresenterList = createPresenterList();
        // A null or empty list leaves nothing attached, and the window callbacks below then do
        // nothing as well.
        if (mPresenterList == null || mPresenterList.size() == 0) {
            return;
        }
        for (T presenter : mPresenterList) {
            presenter.attachWeakView((V) this);
        }
    }

    protected abstract List<T> createPresenterList();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching again after a detach from the window, as in list recycling or paging.
        if (mPresenterList == null || mPresenterList.size() == 0) {
            return;
        }
        for (T presenter : mPresenterList) {
            presenter.attachWeakView((V) this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenterList == null || mPresenterList.size() == 0) {
            return;
        }
        for (T presenter : mPresenterList) {
            // Clears each weak reference. onAttachedToWindow restores it if the view comes back to
            // a window.
            presenter.detachWeakView();
        }
    }
}
