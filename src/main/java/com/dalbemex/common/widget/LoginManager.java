/*
 * Login state helpers that store and read user and accelerator data as JSON, record a login
 * result, clear it on logout and shut the app down. getInstance creates the single instance
 * lazily, and all state lives in UserPreferences, not in this object.
 */
package com.dalbemex.common.widget;

import android.content.Context;
import android.text.TextUtils;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.home.repository.bean.reponse.AccelerateResponse;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.login.repository.bean.response.LoginResult;
import com.dalbemex.main.TabFragmentManager;
import com.dalbemex.tools.ActivityManager;
import com.google.gson.Gson;

public class LoginManager {

  private static LoginManager mInstance;

  /**
   * The second null check inside the lock stops two threads that both passed the first check from
   * each creating an instance.
   */
  public static LoginManager getInstance() {
    if (mInstance == null) {
      synchronized (ActivityManager.class) {
        if (mInstance == null) {
          mInstance = new LoginManager();
        }
      }
    }
    return mInstance;
  }

  public void appExit() {

    // Tab fragments are destroyed and activities finished before the process is killed and the VM
    // exits. An exception at any step skips the remaining steps.
    try {
      TabFragmentManager.getInstance().destory();
      Context context = AcceleratorApplication.getContext().getApplicationContext();
      ActivityManager.getInstance().finishAllActivity();

      android.app.ActivityManager mActivityManager =
          (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      mActivityManager.killBackgroundProcesses(context.getPackageName());
      System.exit(0);
    } catch (Exception e) {
    }
  }

  //保存json数据
  public void putUserInfoWithJson(String json) {
    UserPreferences.putUserInfoWithJson(json);
  }

  //保存json数据
  public void putAcceratorInfoWithJson(String json) {
    UserPreferences.putAcceratorInfoWithJson(json);
  }

  //用户信息数据
  public UserInfoResponse getUserInfoJson() {
    String jsonUser = UserPreferences.getUserInfoForJson();
    // An empty stored string yields a default-constructed object, so callers get a non-null result
    // when nothing is stored.
    if (TextUtils.isEmpty(jsonUser)) {
      return new UserInfoResponse();
    }
    return new Gson().fromJson(jsonUser, UserInfoResponse.class);
  }

  //加速器数据
  public AccelerateResponse getAcceleratorInfoJson() {
    String json = UserPreferences.getAcceratorForJson();
    if (TextUtils.isEmpty(json)) {
      return new AccelerateResponse();
    }
    return new Gson().fromJson(json, AccelerateResponse.class);
  }

  public void putUserInfo(LoginResult account) {
    // The phone number is stored as the user name. A null account fails before anything is
    // written, but a failure partway through leaves the earlier values stored.
    try {
      UserPreferences.putToken(account.getToken());
      UserPreferences.putNickname(account.getNickname());
      UserPreferences.putUserName(account.getPhone());
      UserPreferences.putUser(account);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void loginOut() {
    UserPreferences.clearUserInfo();
  }
}
