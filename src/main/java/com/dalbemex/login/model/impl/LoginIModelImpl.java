/*
 * Login model kept as an activity-scoped AndroidViewModel. It forwards each login request
 * unchanged to a LoginRepositoryImpl that it creates once in its constructor.
 */
package com.dalbemex.login.model.impl;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dalbemex.login.model.LoginIModel;
import com.dalbemex.login.repository.LoginRepository;
import com.dalbemex.login.repository.bean.request.LoginRequest;
import com.dalbemex.login.repository.bean.response.LoginResult;
import com.dalbemex.login.repository.impl.LoginRepositoryImpl;

import rx.Observable;

public class LoginIModelImpl extends AndroidViewModel implements LoginIModel {

  private LoginRepository loginRepository;
  public LoginIModelImpl(@NonNull Application application) {
    super(application);
    loginRepository = new LoginRepositoryImpl();
  }

  @Override
  public Observable<LoginResult> login(LoginRequest request) {
    // The repository's Observable is returned as it is, so any error it signals reaches the
    // presenter's subscriber.
    return loginRepository.login(request);
  }
}
