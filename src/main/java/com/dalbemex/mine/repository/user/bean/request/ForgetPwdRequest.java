/*
 * Sends the new password together with the phone and the SMS code received for it; all three are
 * null until set.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 短信验证后重置登录密码。
 */
public class ForgetPwdRequest implements Serializable {
    private String password;
    private String phone;
    private String smsCode;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
