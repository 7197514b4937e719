/*
 * Static helpers for dp-to-pixel conversion, lenient integer parsing and reading the installed
 * version code.
 */
package com.dalbemex.home;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 尺寸换算与版本号工具
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, density 2.75 and
        // 10 dp gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 非数字返回 0
     */
    public static int parseInteger(String value) {
        try {
            // trim allows surrounding spaces, so " 42 " yields 42. A null value throws inside the
            // try and also yields 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // As with parse failures, 0 means the version could not be read.
            return 0;
        }
    }
}
