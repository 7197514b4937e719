package com.dalbemex.mine.view.police;

import android.widget.Switch;

/**
 * Both outcomes return the Switch that started the request, along with a type and a message.
 */
public interface SwitchIView {

    void onSwitchSuccess(int type, String msg, Switch reminderSwitch);

    void onSwitchFail(int type, String msg, Switch reminderSwitch);

}
