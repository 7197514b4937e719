/*
 * Request body carrying the uid to look up.
 */
package com.dalbemex.home.repository.bean.request;

/**
 * 按 uid 查询用户
 */
public class GetUserWithUidRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
