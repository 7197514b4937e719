/*
 * Implements LoginRepository by handing the login path, the request and the LoginResult class to
 * RepositoryUtils.post, whose Observable is returned unchanged.
 */
package com.dalbemex.login.repository.impl;

import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.login.repository.LoginRepository;
import com.dalbemex.login.repository.bean.request.LoginRequest;
import com.dalbemex.login.repository.bean.response.LoginResult;

import rx.Observable;

public class LoginRepositoryImpl implements LoginRepository {

    /**
     * Relative path of the login endpoint, passed as the first argument to RepositoryUtils.post.
     */
    private static final String SUFFIX_LOGIN = "/api/user/login";

    @Override
    public Observable<LoginResult> login(LoginRequest request) {
        return RepositoryUtils.post(SUFFIX_LOGIN, request, LoginResult.class);
    }

}
