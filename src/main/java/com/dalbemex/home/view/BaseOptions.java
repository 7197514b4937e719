/*
 * Lazily created singleton that holds three image-display option sets, one per image kind. Each
 * set differs only in its placeholder.
 */
package com.dalbemex.home.view;

import com.dalbemex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载配置：加载中、地址为空、加载失败时显示占位图，内存和磁盘缓存
 */
public class BaseOptions {

    private static BaseOptions instance;

    /**
     * Each option set is built once, when the singleton is created, and then shared by every
     * caller.
     */
    private final DisplayImageOptions bannerImgOptions = build(R.mipmap.img_default_banner);
    private final DisplayImageOptions shoppingImgOptions = build(R.mipmap.img_default_shopping);
    private final DisplayImageOptions avatarOptions = build(R.mipmap.img_default_avatar);

    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public static synchronized BaseOptions getInstance() {
        if (instance == null) {
            instance = new BaseOptions();
        }
        return instance;
    }

    /**
     * The one placeholder is used for all three states, so a loading image and a failed image look
     * the same.
     */
    private static DisplayImageOptions build(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public DisplayImageOptions getBannerImgOptions() {
        return bannerImgOptions;
    }

    public DisplayImageOptions getShoppingImgOptions() {
        return shoppingImgOptions;
    }

    public DisplayImageOptions getAvatarOptions() {
        return avatarOptions;
    }
}
