/*
 * These are sent as pwd and newPwd, unlike the login-password request, which uses password and
 * newPassword.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 修改密码：原密码和新密码。
 */
public class PassWordRequest implements Serializable {
    private String pwd;
    private String newPwd;

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
