/*
 * Reads booleans and strings from, and writes strings to, the app's default SharedPreferences.
 * Each call fetches the shared instance from PreferenceManager.
 */
package com.dalbemex.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 读写
 */
public class PreferenceUtils {

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply() updates the in-memory store at once and writes to disk in the background, so a
        // following getPrefString already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
