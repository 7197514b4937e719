/*
 * Static helpers for an Activity. The first overload starts an update check on a MainActivity by
 * giving it a new MainPresenter and calling getUpdateInfo. The second overload hands the listener
 * straight to CommonApi.getUpdateAppData. hideSoftKeyboard closes the soft keyboard for the window
 * of each given view.
 */
package com.dalbemex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.presenter.MainPresenter;

import java.util.List;

/**
 * 系统相关工具：版本更新检查、隐藏软键盘
 */
public class AccSystemUtils {

    /**
     * 启动时静默检查更新，结果回到 MainActivity（UpdateView）
     */
    public static void checkApkUpdate(Activity activity) {
        // Any other kind of Activity is ignored, so no update request is made for it.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // This replaces any presenter the activity already holds, and the view is attached
            // before getUpdateInfo is called.
            mainActivity.mainPresenter = new MainPresenter(mainActivity);
            mainActivity.mainPresenter.attachWeakView(mainActivity);
            mainActivity.mainPresenter.getUpdateInfo(0);
        }
    }

    /**
     * 查询升级信息，结果（GetUpgradeDataBean）交给 listener
     */
    public static void checkApkUpdate(Activity activity, AbsRequestData4Net listener) {
        CommonApi.getUpdateAppData(listener);
    }

    public static void hideSoftKeyboard(Context context, List<? extends View> views) {
        if (context == null || views == null) {
            return;
        }
        // A null context or list, or a null service, makes the method return without doing
        // anything.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                // Null entries are skipped. Flag 0 passes no extra hide options, and the view's
                // window token picks the window to act on.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
