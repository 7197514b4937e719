/*
 * Converts dp to pixels, reads the screen width and reshapes TabLayout tabs, all from the given
 * Context's display metrics.
 */
package com.dalbemex.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 尺寸与控件工具
 */
public class ViewUtils {

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.75 is
        // 27.5, giving 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 给 TabLayout 的每个 tab 加左右外边距（dp），使指示器变短；去掉 tab 的内边距，文字仍能一行显示
     */
    public static void setUpIndicatorWidth(Activity activity, TabLayout tabLayout, int marginLeftDip, int marginRightDip) {
        // The tab strip is expected as the first child; anything else leaves the tabs untouched.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        int left = dip2px(activity, marginLeftDip);
        int right = dip2px(activity, marginRightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Zero width with weight 1 shares the strip equally among tabs, and the margins are
            // then taken off each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.setPadding(0, 0, 0, 0);
            tab.invalidate();
        }
    }
}
