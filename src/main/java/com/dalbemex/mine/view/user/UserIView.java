package com.dalbemex.mine.view.user;

/**
 * Countdown callbacks for the SMS timer; each tick gives the seconds left.
 */
public interface UserIView {

    void onSendSmsFinish();

    void onSendSMSTick(long secondsUntilFinished);


}
