package com.dalbemex;

import android.content.pm.PackageManager;

import com.dalbemex.kernel.BaseApplication;

public class AcceleratorApplication extends BaseApplication {

    public static AcceleratorApplication getContext() {
        return (AcceleratorApplication) BaseApplication.getContext();
    }

    /**
     * 当前应用版本号
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
