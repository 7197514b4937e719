/*
 * Callbacks for a reminder toggle and a time choice, each passing back the widget involved.
 */
package com.dalbemex.mine.view.police;

import android.widget.CheckBox;
import android.widget.Switch;

public interface DropPoliceIView {
    void onTotalSwitch(boolean isOpen, int index, Switch reminderSwitch);
    void onTimeChoice(int time, int currencyType, CheckBox checkBox);
}
