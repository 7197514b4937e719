/*
 * Carries the current password and the new one. There is no confirmation field, so any match check
 * must happen before the setters are called.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 修改登录密码：原密码和新密码。
 */
public class ResetLoginPwdRequest implements Serializable {
    private String password;
    private String newPassword;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
