/*
 * Asks for an SMS code to be sent to a phone in a region. The type is passed through as a string,
 * and no values for it are fixed here.
 */
package com.dalbemex.login.repository.bean.request;

/**
 * 发送短信验证码请求
 */
public class SendSMSRequest {
    private String phone;
    private String region;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setType(String type) {
        this.type = type;
    }
}
