/*
 * Callback contract for the SMS code countdown: each tick, then finish.
 */
package com.dalbemex.login.view;

public interface RegisterIView {
    void onSendSMSTick(long count);

    void onSendSmsFinish();
}
