/*
 * One object serves both steps: leave code unset for the send step, and set both fields for the
 * check step.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 发送邮箱验证码（只带 email）或校验它（再带 code）。
 */
public class EmileVerifyRequest implements Serializable {
    private String email;
    private String code;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
