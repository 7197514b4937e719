/*
 * Holds its view only through a weak reference, so the presenter does not keep a destroyed
 * Activity or view alive. As a lifecycle observer, it drops that reference on ON_DESTROY.
 */
package com.ixlator.component.base.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Presenter基类
 */
public class BasePresenter<T> implements LifecycleObserver {

    protected String TAG = getClass().getSimpleName();

    protected Reference<T> mWeakView;

    public void attachWeakView(T mvpView) {
        mWeakView = new WeakReference<T>(mvpView);
    }

    public T getWeakView() {
        // Requires an earlier attachWeakView call. Returns null once the view has been collected,
        // so check isWeakViewAttached first.
        return mWeakView.get();
    }

    public boolean isWeakViewAttached() {
        return mWeakView != null && mWeakView.get() != null;
    }

    public void detachWeakView() {
        if (mWeakView != null) {
            mWeakView.clear();
            mWeakView = null;
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        //可以捕获所有Activity/Fragment生命周期事件
    }
    /**
     * Fires only when this presenter has been added as an observer of the owner's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        detachWeakView();
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {

    }

}
