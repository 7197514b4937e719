/*
 * Attaches one touch listener to every tab of a TabLayout. AddOnClick walks the tabs by index,
 * gets each tab's view through getTabView, tags the view with its index and sets the listener.
 * getTabView reads TabLayout.Tab's mView field by reflection and returns null when the tab or
 * field is missing, so such tabs are skipped.
 */
package com.dalbemex.home.view;

import android.support.design.widget.TabLayout;
import android.view.View;

import java.lang.reflect.Field;

public class TabLayoutAddOnClickHelper {
    /**
     * 外部调用添加 OnTouch
     */
    public static void AddOnClick(TabLayout tabLayout, View.OnTouchListener onTouchListener) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = getTabView(tabLayout, i);
            if (tabView != null) {
                tabView.setTag(i);// 设置一个 tag ，需要在 onTouchListener 中获取
                tabView.setOnTouchListener(onTouchListener);
            }
        }
    }

    /**
     * 通过反射获取添加 OnTouch 所需要的 View
     */
    private static View getTabView(TabLayout tabLayout, int position) {
        View view = null;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return null;
        }

        Field mViewField = null;
        try {
            // The field is looked up by name at run time; if it isn't found, the exception is
            // printed and null is returned.
            mViewField = TabLayout.Tab.class.getDeclaredField("mView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (mViewField == null) {
            return null;
        }

        mViewField.setAccessible(true);
        try {
            view = (View) mViewField.get(tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }
}
