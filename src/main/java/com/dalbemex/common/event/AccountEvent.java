/*
 * Pairs the aid string with a user name in one public, mutable object.
 */
package com.dalbemex.common.event;

public class AccountEvent {
    public String aid;
    public String userName;

    public AccountEvent(String aid, String userName) {
        this.aid = aid;
        this.userName = userName;
    }
}
