/*
 * Carries only the new pay password, with no old password and no SMS code.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 设置支付密码。
 */
public class SetPayPwdRequest implements Serializable {
    private String payPassword;

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
