/*
 * Online service screen reusing UrlActivity's web view; initData sets the title and loads one
 * fixed page address.
 */
package com.dalbemex.service;

import com.dalbemex.R;
import com.dalbemex.home.ui.activity.UrlActivity;

/**
 * 在线客服网页。
 */
public class ServiceWebActivity extends UrlActivity {
    public static final String SERVICE_URL = "http://portal.example/h5page/service";

    @Override
    public void initData() {
        setCenterTitle(R.string.online_service);
        webView.loadUrl(SERVICE_URL);
    }
}
