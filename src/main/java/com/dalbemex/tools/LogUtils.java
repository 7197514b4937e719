/*
 * Passes verbose messages straight to Android's Log.v under the given tag.
 */
package com.dalbemex.tools;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
