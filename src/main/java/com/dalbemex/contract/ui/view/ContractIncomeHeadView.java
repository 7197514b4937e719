/*
 * Custom RelativeLayout that fills itself with the contract income header layout. Each of the
 * three constructors passes its arguments to the matching super constructor and then inflates the
 * same layout, so code and XML give the same children.
 */
package com.dalbemex.contract.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalbemex.R;

public class ContractIncomeHeadView extends RelativeLayout {

    public ContractIncomeHeadView(Context context) {
        super(context);
        initView(context);
    }

    public ContractIncomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContractIncomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing this as the root attaches the inflated children directly to this view, so a second
     * call would add a duplicate set of children.
     */
    private void initView(Context context) {
        inflate(context, R.layout.contract_income_head_view_layout, this);
    }
}
