package com.dalbemex.mine.view.police;

import android.widget.Switch;

/**
 * Both outcomes return the Switch that started the request, along with a type and a tag.
 */
public interface SwitchIView {

    void onSwitchSuccess(int type, String tag, Switch reminderSwitch);

    void onSwitchFail(int type, String tag, Switch reminderSwitch);

}
