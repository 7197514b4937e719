/*
 * The field is named phone even when it holds a sub-account name.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 查询手机号（或子账户名）是否已注册。
 */
public class SelectExistRequest implements Serializable {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
