/*
 * Keeps one static progress dialog for the whole app. show resolves the owning Activity from a
 * possibly wrapped Context and stops if there is none or if that activity already shows the
 * dialog. Otherwise it closes any old dialog and shows a new untitled spinner. dismiss closes and
 * forgets the stored dialog.
 */
package com.dalbemex.uikit.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 全局加载框：同一时间只有一个；dismiss 不论传入哪个 Context（可为 null）都关闭它
 */
public class LoadDialog {
    private static Dialog dialog;

    public static void show(Context context) {
        Activity activity = findActivity(context);
        // A Context with no Activity behind it, such as the application context, shows nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            return;
        }
        // Closes a dialog owned by another activity so only one exists.
        dismiss(null);
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(activity));
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        d.setCanceledOnTouchOutside(false);
        d.setOwnerActivity(activity);
        try {
            d.show();
            // Stored only after show succeeds, so a failed show keeps no reference.
            dialog = d;
        } catch (RuntimeException e) {
            // 窗口已失效（Activity 正在销毁）
        }
    }

    public static void dismiss(Context context) {
        Dialog d = dialog;
        // Cleared first, so a second call finds nothing to close.
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (RuntimeException e) {
                // 所属窗口已销毁
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity appears; a chain ending in a non-wrapper gives
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
