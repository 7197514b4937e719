/*
 * First of two verification screens: it draws a QR code for a fixed URL into the image view and
 * moves on to GoogleVali2Activity when completeClick fires.
 */
package com.dalbemex.mine.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dalbemex.R;
import com.dalbemex.uikit.utils.ViewUtils;
import com.ixlator.component.base.activity.BaseActivity;
import com.ixlator.component.qrcode.QRCodeHelper;

public class GoogleVali1Activity extends BaseActivity {
    private ImageView lvQrCode;

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_security_googlevali1_layout;
    }

    @Override
    public void initView() {
        setCenterTitle(R.string.text_valigoole);
        setLeftImageView(R.mipmap.icon_nav_back);
        lvQrCode = findViewById(R.id.iv_token_code);
    }

    @Override
    public void initData() {
        String TEST_URL = "https://run.mockplus.cn/PROJECT_ID/";
        getQRBitmap(TEST_URL);
    }

    private Bitmap getQRBitmap(String url) {
        // Each side of the square is two thirds of the screen width, divided first as integers. A
        // 1080-pixel screen gives 1080/3*2 = 720, and a 1000-pixel screen gives 333*2 = 666.
        Bitmap bitmap = QRCodeHelper.createQRCodeBitmap(url, ViewUtils.getScreenWidth(this) / 3 * 2, ViewUtils.getScreenWidth(this) / 3 * 2);
        lvQrCode.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * Public with a single View parameter, the form an android:onClick attribute in a layout
     * calls. It opens the second step without finishing this one.
     */
    public void completeClick(View view) {
        startActivity(new Intent(GoogleVali1Activity.this, GoogleVali2Activity.class));
    }

    @Override
    public void initListener() {

    }
}
