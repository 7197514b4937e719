package com.dalbemex.login.repository.bean.request;

/**
 * 图形验证码校验请求
 */
public class VerifyImageCodeResult {
}
