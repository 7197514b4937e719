/*
 * A click listener that forwards a click to onNoDoubleClick only when more than a second has
 * passed since the last forwarded click; subclasses override onNoDoubleClick.
 */
package com.dalbemex.tools;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * The timestamp is per instance, so one listener shared by several views throttles clicks
     * across all of them; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;


    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();;
        // With clicks at t, t+600 and t+1200 ms, the second is dropped and the third passes,
        // because dropped clicks don't reset the timer.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public void onNoDoubleClick(View v){

    };

}
