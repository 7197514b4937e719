/*
 * Static helpers for toasts. makeText builds a toast from a custom layout, placed at the bottom,
 * and returns it without showing it. shortToast, longToast and showToast show the platform's
 * default toast at once. That path skips the call when the context is null, the context is an
 * Activity that is finishing, or the text is null, empty or only whitespace. Resource IDs are
 * turned into strings first, so both overloads pass the same checks.
 */
package com.dalbemex.uikit.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.uikit.R;
import com.dalbemex.uikit.utils.ViewUtils;

/**
 * Toast工具类
 */
public class ToastUtils {
    private static TextView text;
    private static View layout_2;

    public ToastUtils(Context context) {

    }

    /**
     * 自定义提示框
     * @param context
     * @param text
     * @param duration
     * @return
     */
    public static Toast makeText(Context context, String text, int duration){
        // Nothing here shows the toast; the caller must call show() on the result.
        Toast result = new Toast(context);
        LayoutInflater inflate =
                (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; setView below hands it to the toast.
        View v = inflate.inflate(R.layout.layout_toast, null);
        TextView tv = (TextView)v.findViewById(R.id.layout_toast_message);
        tv.setText(text);
        result.setView(v);
        result.setDuration(duration);
        // Centered across the bottom edge and moved up by the pixel value ViewUtils.dip2px returns
        // for 80.
        result.setGravity(Gravity.BOTTOM,0, ViewUtils.dip2px(context,80));

        return result;
    }

    /**
     * 自定义提示框
     * @param context
     * @param id
     * @param duration
     * @return
     */
    public static Toast makeText(Context context, int id, int duration){
        // Same as the String version, but the message comes from a string resource ID.
        Toast result = new Toast(context);
        LayoutInflater inflate =
                (LayoutInflater)context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_toast, null);
        TextView tv = (TextView)v.findViewById(R.id.layout_toast_message);
        tv.setText(id);
        result.setView(v);
        result.setDuration(duration);
        result.setGravity(Gravity.BOTTOM,0, ViewUtils.dip2px(context,80));

        return result;
    }


    /**
     * 自定义提示框
     * @param context
     * @param text
     * @param course
     * @param duration
     * @return
     */
    public static Toast makeText(Context context, String text,String course,int duration){
        Toast result = new Toast(context);
        LayoutInflater inflate =
                (LayoutInflater)context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The download toast layout has a second text view, which is filled with course as well as
        // the message.
        View v = inflate.inflate(R.layout.layout_download_toast, null);
        TextView tv = (TextView)v.findViewById(R.id.layout_download_toast_message);
        tv.setText(text);
        TextView course_tv = (TextView)v.findViewById(R.id.layout_download_toast_course);
        course_tv.setText(course);
        result.setView(v);
        result.setDuration(duration);
        result.setGravity(Gravity.BOTTOM,0, ViewUtils.dip2px(context,80));

        return result;
    }

    /**
     * 显示一个短时间的Toast
     *
     * @param context
     * @param resID
     */
    public static void shortToast(Context context, int resID) {
        // Goes through showToast, which checks the context before it resolves the resource.
        showToast(context, resID, Toast.LENGTH_SHORT);
    }

    /**
     * 显示一个短时间的Toast
     *
     * @param context
     * @param text
     */
    public static void shortToast(Context context, String text) {
        /**
         * 去除空对象的显示
         */
        if(TextUtils.isEmpty(text) || "".equals(text.trim())){
            // Null, empty or whitespace-only text such as "  " is dropped and no toast appears.
            return;
        }else {
            showToast(context, text, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示一个长时间的Toast
     *
     * @param context
     * @param resID
     */
    public static void longToast(Context context, int resID) {
        showToast(context, resID, Toast.LENGTH_LONG);
    }

    /**
     * 显示一个长时间的Toast
     *
     * @param context
     * @param text
     */
    public static void longToast(Context context, String text) {
        /**
         * 去除空对象的显示
         */
        if(TextUtils.isEmpty(text) || "".equals(text.trim())){
            return;
        }else {
            showToast(context, text, Toast.LENGTH_LONG);
        }
    }

    /**
     * 显示一条提示信息
     *
     * @param context
     * @param resID
     * @param duration
     */
    public static void showToast(Context context, int resID, int duration) {
        // A null context returns quietly instead of failing in getString.
        if (null == context) {
            return;
        }
        // A finishing Activity is skipped, so no toast is raised from a screen that is closing.
        if(context != null && context instanceof Activity
                && ((Activity) context).isFinishing()){
            return;
        }
        // Passes the text to the String overload, which repeats these checks and also drops a
        // resource that resolves to blank text.
        showToast(context, context.getString(resID), duration);
    }

    /**
     * 显示一条提示信息
     *
     * @param context
     * @param text
     * @param duration
     */
    public static void showToast(Context context, String text, int duration) {
        if (null == context) {
            return;
        }
        if(context != null && context instanceof Activity
                && ((Activity) context).isFinishing()){
            return;
        }
        /**
         * 去除空对象的显示
         */
        if(TextUtils.isEmpty(text) || "".equals(text.trim())){
            return;
        }
        // Shows the platform's default toast, not the custom layout that makeText builds.
        Toast.makeText(context, text, duration).show();
    }
}
