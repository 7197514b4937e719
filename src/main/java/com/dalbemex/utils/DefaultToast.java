/*
 * Thin wrappers that return Toast.makeText for a string resource or for plain text; callers still
 * have to call show().
 */
package com.dalbemex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 系统默认样式的 Toast
 */
public class DefaultToast {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
