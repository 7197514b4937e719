/*
 * TabLayout that, in every constructor, uses reflection to set the support library's private
 * minimum width for scrollable tabs to one third of the screen width, so no more than three tabs
 * fit across the screen at once.
 */
package com.dalbemex.common.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class MyTabLayout extends TabLayout {

  private static final String SCROLLABLE_TAB_MIN_WIDTH = "mScrollableTabMinWidth";
  private static final int TabViewNumber = 3;




  public MyTabLayout(Context context) {
    super(context);
    initTabMinWidth();
  }

  public MyTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTabMinWidth();
  }

  public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initTabMinWidth();
  }

  private void initTabMinWidth() {

    int windowsWidth = getResources().getDisplayMetrics().widthPixels;
    // For example, a 1080 px wide screen gives a minimum of 360 px per tab. If the field is
    // absent, the stack trace is printed and the default width stays in place.
    int tabMinWidth = windowsWidth / TabViewNumber;
    try {
      Field field = TabLayout.class.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);
      field.setAccessible(true);
      field.set(this, tabMinWidth);
    } catch (NoSuchFieldException e) {

      e.printStackTrace();
    } catch (IllegalAccessException e) {

      e.printStackTrace();
    }
  }
}
