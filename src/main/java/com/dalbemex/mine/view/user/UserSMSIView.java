/*
 * SMS countdown callbacks, each tick giving the seconds left, plus verification success.
 */
package com.dalbemex.mine.view.user;

public interface UserSMSIView {

    void onSendSmsFinish();

    void onSendSMSTick(long secondsUntilFinished);

    void onVerifySuccess();
}
