package com.dalbemex.uikit.widget;

import android.graphics.Rect;
import android.support.v4.view.WindowInsetsCompat;

/**
 * Two entry points by API level; each returns whether insets were applied.
 */
public interface IWindowInsetLayout {
	/**
	 * 版本小于5.0时，进行界面的fits处理
	 * @param insets Rect对象
	 * @return 是否fit成功
	 */
	boolean applySystemWindowInsets19(Rect insets);

	/**
	 * 版本大于或等于5.0时，进行界面的fits处理
	 * @param insets WindowInsetsCompat对象
	 * @return 是否fit成功
	 */
	boolean applySystemWindowInsets21(WindowInsetsCompat insets);
}
