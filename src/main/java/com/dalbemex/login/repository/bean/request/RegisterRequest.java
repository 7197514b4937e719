/*
 * Collects the fields sent when registering an account, including the SMS code and an invite code.
 * It has only setters, so the values can be read back only by a serializer that reads fields
 * directly.
 */
package com.dalbemex.login.repository.bean.request;

/**
 * 注册请求
 */
public class RegisterRequest {
    private String phone;
    private String nickname;
    private String password;
    /**
     * The region goes with the phone, as it does in the SMS send and verify requests.
     */
    private String region;
    private String smsCode;
    private String inviteCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
