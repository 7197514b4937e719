/*
 * Contract for logging in: a LoginRequest goes in and the resulting LoginResult comes back as an
 * Observable.
 */
package com.dalbemex.login.repository;

import com.dalbemex.login.repository.bean.request.LoginRequest;
import com.dalbemex.login.repository.bean.response.LoginResult;

import rx.Observable;

public interface LoginRepository {
    Observable<LoginResult> login(LoginRequest loginRequest);
}
