/*
 * Sends the new pay password with the phone and its SMS code, the same shape as the
 * forgotten-password request but using payPassword.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 短信验证后重置支付密码。
 */
public class ResetPayPwdRequest implements Serializable {
    private String payPassword;
    private String phone;
    private String smsCode;

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
