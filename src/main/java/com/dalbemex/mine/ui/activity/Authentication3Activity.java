/*
 * Sets only a centred title and a back icon in initView and asks for the status bar; layoutID
 * returns 0 and the listener and data hooks are left empty.
 */
package com.dalbemex.mine.ui.activity;

import com.dalbemex.R;
import com.ixlator.component.base.activity.BaseActivity;

/**
 * 实名认证页：只有标题栏，没有任何入口或提交逻辑。
 */
public class Authentication3Activity extends BaseActivity {

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void initView() {
        setCenterTitle(R.string.text_authentication);
        setLeftImageView(R.mipmap.icon_nav_back);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
