/*
 * Runs BaseActivity's start-up sequence on an RxAppCompatActivity without the title shell. It
 * registers with ActivityManager, sets the layoutID() layout unless it is 0, then calls initView,
 * initListener and initData, and calls finishActivity in onDestroy.
 */
package com.ixlator.component.base.activity;

import android.os.Bundle;

import com.dalbemex.tools.ActivityManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * description: 公共父RxAppCompatActivity类
 */
public abstract class WrapperBaseActivity extends RxAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBefore();
        // Zero skips setContentView, so the screen stays empty unless initView sets content.
        if (layoutID() != 0) {
            setContentView(layoutID());
        }
        initView();
        initListener();
        initData();
    }

    public void onBefore() {
        ActivityManager.getInstance().addActivity(this);
    }

    public abstract int layoutID();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().finishActivity(this);
    }
}
