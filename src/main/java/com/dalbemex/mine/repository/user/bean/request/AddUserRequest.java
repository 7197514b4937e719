/*
 * Carries only the username of the sub-account to add; it is null until set.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 添加子账户。
 */
public class AddUserRequest implements Serializable {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
