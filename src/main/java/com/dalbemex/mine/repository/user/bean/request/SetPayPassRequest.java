/*
 * Carries the flag and the payment password for setPayPass. Both are Strings with no checks, so
 * null or empty values pass through unchanged.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

public class SetPayPassRequest implements Serializable {

    private String flag;
    private String payPwd;


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
