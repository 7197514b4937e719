/*
 * Second verification screen, which sets the same title and back icon as the first step over its
 * own layout.
 */
package com.dalbemex.mine.ui.activity;

import android.view.View;

import com.dalbemex.R;
import com.ixlator.component.base.activity.BaseActivity;

public class GoogleVali2Activity extends BaseActivity {
    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_security_googlevali2_layout;
    }

    @Override
    public void initView() {
        setCenterTitle(R.string.text_valigoole);
        setLeftImageView(R.mipmap.icon_nav_back);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public void completeClick(View view) {

    }
}
