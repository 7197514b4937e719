/*
 * Login contract: it takes a login request and returns an Observable that emits the login result.
 */
package com.dalbemex.login.model;

import com.dalbemex.login.repository.bean.request.LoginRequest;
import com.dalbemex.login.repository.bean.response.LoginResult;

import rx.Observable;

/**
 * 用户登录接口
 */
public interface LoginIModel {

  Observable<LoginResult> login(LoginRequest request);

}
