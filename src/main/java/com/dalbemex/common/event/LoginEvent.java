/*
 * Carries no data; only its type tells it apart from other events.
 */
package com.dalbemex.common.event;

public class LoginEvent {

    public LoginEvent() {
    }
}
