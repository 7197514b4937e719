package com.dalbemex.login.repository.bean.response;

/**
 * 发送短信验证码结果
 */
public class SmsResultResponse {
}
