/*
 * Binds one notification contact. Which of email, phone or openId gets filled follows the type
 * rule above. Unset strings stay null, and if setType is never called the type stays 0, which
 * matches neither listed value.
 */
package com.dalbemex.mine.repository.police.bean.request;

import java.io.Serializable;

/**
 * 绑定报警通知的手机（type 1）或邮箱（type 2）；微信只带 openId。
 */
public class OfflineBindRequest implements Serializable {
    private String code;
    private int type;
    private String email;
    private String phone;
    private String openId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
