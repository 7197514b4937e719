/*
 * Carries one int flag for the second-authentication call; an instance that is never set holds
 * zero, the int default.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

public class OpenSecondAuthRequest implements Serializable {
    private int openSecAuth;

    public int getOpenSecAuth() {
        return openSecAuth;
    }

    public void setOpenSecAuth(int openSecAuth) {
        this.openSecAuth = openSecAuth;
    }
}
