/*
 * Base fragment that declares a three-step setup contract for subclasses to call themselves.
 */
package com.dalbemex.home.view;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 子类在自己的 onCreateView 中加载布局并依次调用 initView、initData、initListener，
 * 所以这里不再调用这些方法
 */
public abstract class NewBaseFragment extends Fragment {

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    /**
     * An empty default, so only fragments that load remote data override it.
     */
    public void getDataFromNet() {
    }
}
