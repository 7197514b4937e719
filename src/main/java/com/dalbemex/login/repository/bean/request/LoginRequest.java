/*
 * Carries the phone and password for a login call; both stay null until their setters run.
 */
package com.dalbemex.login.repository.bean.request;

/**
 * 登录请求
 */
public class LoginRequest {
    private String phone;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
