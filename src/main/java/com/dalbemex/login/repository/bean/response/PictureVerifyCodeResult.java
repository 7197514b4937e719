package com.dalbemex.login.repository.bean.response;

/**
 * 图形验证码
 */
public class PictureVerifyCodeResult {
}
