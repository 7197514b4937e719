/*
 * Application entry point that extends BaseApplication's global setup with push registration, and
 * reads the app's own version code from the package manager.
 */
package com.dalbemex;

import android.content.pm.PackageManager;

import com.dalbemex.common.service.BitgoosePushIntentService;
import com.dalbemex.kernel.BaseApplication;
import com.igexin.sdk.PushManager;

public class AcceleratorApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // The base onCreate must run first so the global instance and image loader exist before
        // push initialisation.
        super.onCreate();
        // 初始化推送，点击通知由 BitgoosePushIntentService 处理
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, BitgoosePushIntentService.class);
    }

    public static AcceleratorApplication getContext() {
        // The cast holds because this class is the running Application.
        return (AcceleratorApplication) BaseApplication.getContext();
    }

    /**
     * 当前应用版本号
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Zero doubles as "unknown version" when the package lookup fails.
            return 0;
        }
    }
}
