package com.dalbemex.home.view;

/**
 * article: 首页
 * </p>
 */

public interface HomeIView {

    void closeRefreshLayout();
}
