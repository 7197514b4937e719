/*
 * Moves itself by rewriting its left and top margins and reapplying its layout parameters. moveTo
 * casts those parameters to RelativeLayout.LayoutParams, so the layout must sit where it receives
 * that type, or the cast throws ClassCastException.
 */
package com.dalbemex.treasure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MoveLinearLayout extends RelativeLayout {
    private int _xDelta;
    private int _yDelta;
    public MoveLinearLayout(Context context) {
        super(context);
    }

    public MoveLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void moveTo(int leftMargin,int topMargin){
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin=leftMargin;
        layoutParams.topMargin=topMargin;
        this.setLayoutParams(layoutParams);
        this.invalidate();
    }

}
