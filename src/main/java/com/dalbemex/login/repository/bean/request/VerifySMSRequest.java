/*
 * Sends the phone, the region and the code the user typed so that it can be checked. It has only
 * setters, and the fields stay null until set.
 */
package com.dalbemex.login.repository.bean.request;

/**
 * 校验短信验证码请求
 */
public class VerifySMSRequest {
    private String phone;
    private String region;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
