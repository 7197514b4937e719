/*
 * Generic in-app web page screen built on the BaseActivity lifecycle. initView configures the
 * WebView, and initData then reads the extras and loads the page. The back key walks the page
 * history before leaving the screen.
 */
package com.dalbemex.home.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbemex.R;
import com.ixlator.component.base.activity.BaseActivity;

/**
 * 站内网页：标题取 extra "titleName"，打开 extra "url" 指向的页面；页内链接在本页打开，返回键先回退网页。
 */
public class UrlActivity extends BaseActivity {
    protected WebView webView;

    @Override
    public int layoutID() {
        return R.layout.activity_url;
    }

    @Override
    public void initView() {
        setLeftImageView(R.mipmap.icon_nav_back);
        webView = findViewById(R.id.web_view);
        // JavaScript and DOM storage are turned on because many H5 pages need both to render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url there is nothing to show, so the screen closes before the title is set.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        setCenterTitle(getIntent().getStringExtra("titleName"));
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through web history. Only when there is no earlier page does the
        // activity handle it normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
