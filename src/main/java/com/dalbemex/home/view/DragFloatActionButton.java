/*
 * ServiceButton subclass that adds a click setter taking a Runnable.
 */
package com.dalbemex.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalbemex.main.view.ServiceButton;

/**
 * 首页可拖动的客服按钮：即 ServiceButton，另可用无参回调设置点击
 */
public class DragFloatActionButton extends ServiceButton {

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overload wraps the Runnable in a regular OnClickListener. It replaces any listener set
     * before.
     */
    public void setOnClickListener(final Runnable onClick) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
    }
}
