/*
 * Minimal fragment base with no title frame. onCreateView inflates the layoutID() resource
 * directly against the container, and after() then stores the host Activity. onViewCreated calls
 * initView, initListener and initData in that order.
 */
package com.ixlator.component.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义fragment基类
 */
public abstract class WrapperBaseFragment extends Fragment {

    public Activity mActivity;//activity对象

    private View fragmentView;//fragment布局

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        before();
        // When layoutID() is zero or less, the method returns a null view. The framework then
        // skips onViewCreated, so none of the three init hooks run.
        if (layoutID() > 0) {
            fragmentView = inflater.inflate(layoutID(), container, false);
        }
        after();
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    /**
     * 绑定fragment主布局id
     */
    public abstract int layoutID();

    /**
     * 在layoutID()方法执行之前
     */
    protected void before() {

    }

    /**
     * 初始化布局,控件引用
     */
    public abstract void initView(@NonNull View fragmentView);

    /**
     * 初始化监听器,事件响应
     */
    public abstract void initListener();

    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 在{@initData()}方法之前执行
     */
    protected void after() {
        // Set on every onCreateView, so mActivity is only valid from that point on.
        mActivity = getActivity();
    }

    /**
     * @return true: 显示状态栏，false:不显示
     */
    public boolean isShowStatusBar() {
        return true;
    }
}
