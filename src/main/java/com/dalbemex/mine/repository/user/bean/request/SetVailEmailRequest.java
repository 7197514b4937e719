/*
 * An email plus its code, the same two fields as the check step of the email verify request.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 设置验证邮箱。
 */
public class SetVailEmailRequest implements Serializable {
    private String email;
    private String code;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
