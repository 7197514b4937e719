/*
 * User profile returned by a uid lookup; read-only fields, all strings, including the uid itself.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;

/**
 * 按 uid 查到的用户。只实现 Serializable：以 "result" 传给扫码付款页
 */
public class OtherUserResponse implements Serializable {
    private String nickname;
    private String uid;
    private String headPortrait;

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
