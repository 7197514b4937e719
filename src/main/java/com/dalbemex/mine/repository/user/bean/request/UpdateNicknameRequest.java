/*
 * Carries the new nickname for a nickname change request; the field can be set but never read
 * back.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 修改昵称。
 */
public class UpdateNicknameRequest implements Serializable {
    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
