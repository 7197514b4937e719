/*
 * Holds the new and the old pay password for a pay-password change request; both fields can only
 * be set through setters, never read back.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 修改支付密码：新密码和原密码。
 */
public class UpdatePayPwdRequest implements Serializable {
    private String newPayPassword;
    private String oldPayPassword;

    public void setNewPayPassword(String newPayPassword) {
        this.newPayPassword = newPayPassword;
    }

    public void setOldPayPassword(String oldPayPassword) {
        this.oldPayPassword = oldPayPassword;
    }
}
