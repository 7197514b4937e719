/*
 * Application base that stores itself in a static field and sets up the image loader with default
 * settings.
 */
package com.dalbemex.kernel;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用基类：保存全局实例，初始化图片加载器
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Default configuration; any image display before this point would fail.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
