/*
 * Shows a settings screen whose single row opens an OverallDiglog with a fixed title. Both dialog
 * buttons run the base handler and then dismiss the dialog; nothing is read or saved.
 */
package com.dalbemex.mine.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dalbemex.R;
import com.dalbemex.common.widget.OverallDiglog;
import com.ixlator.component.base.activity.BaseActivity;

public class PowerCallPoliceActivity extends BaseActivity {

    /**
     * Looked up in initView, which also attaches its click handler, so initListener stays empty.
     */
    LinearLayout updatePowerCallPoliceNum;

    @Override
    public void initView() {
        setCenterTitle(R.string.text_powercallpolice);
        setLeftImageView(R.mipmap.icon_nav_back);
        updatePowerCallPoliceNum=(LinearLayout)findViewById(R.id.updatePowerCallPoliceNum);
        updatePowerCallPoliceNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OverallDiglog(PowerCallPoliceActivity.this,1).setTitle("算力警戒值").setButtonOnClickListener(new OverallDiglog.ButtonOnClickListener(){
                    @Override
                    public void onRightClick(OverallDiglog diglog) {
                        // Each button calls the superclass handler first, then closes the dialog
                        // itself.
                        super.onRightClick(diglog);
                        diglog.dismiss();
                    }

                    @Override
                    public void onLeftClick(OverallDiglog diglog) {
                        super.onLeftClick(diglog);
                        diglog.dismiss();
                    }
                }).show();

            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_powercallpolice_layout;
    }

}
