/*
 * Callback contract for login results: the outcome either carries a LoginResult or carries
 * nothing.
 */
package com.dalbemex.login.view;

import com.dalbemex.login.repository.bean.response.LoginResult;

public interface LoginIView {
    void onLoginSucceed(LoginResult loginResult);

    void onLoginFailed();
}
