/*
 * Horizontal progress bar that takes the platform horizontal style, so it draws a bar rather than
 * a spinner.
 */
package com.dalbemex.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 不显示数字的水平进度条（0-100）
 */
public class CustomHorizontalProgresNoNum extends ProgressBar {

    public CustomHorizontalProgresNoNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        // The style attribute is passed even for XML inflation, so the horizontal look never
        // depends on the layout file.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
