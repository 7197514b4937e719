/*
 * A draggable floating button subclass that gives its base class the btn_service layout. Each of
 * the three constructors forwards its arguments unchanged to the matching super constructor.
 */
package com.dalbemex.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalbemex.R;

public class ServiceButton extends AbastractDragFloatActionButton {

    public ServiceButton(Context context) {
        super(context);
    }

    public ServiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void renderView(View view) {
        view.findViewById(R.id.btn_ss);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btn_service;
    }
}
