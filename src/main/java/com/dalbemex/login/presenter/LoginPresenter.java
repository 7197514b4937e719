/*
 * Runs the login flow for LoginActivity. It builds a LoginRequest from the phone and a transformed
 * password, shows a loading dialog, and subscribes to the login model's Observable. On success the
 * dialog closes and the view gets the result; on failure the dialog closes, the view is told, and
 * a toast explains why. The model comes from ViewModelProviders, so anything else that asks the
 * same activity for LoginIModelImpl gets the same instance.
 */
package com.dalbemex.login.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.login.model.LoginIModel;
import com.dalbemex.login.model.impl.LoginIModelImpl;
import com.dalbemex.login.repository.bean.request.LoginRequest;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.login.view.LoginIView;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.presenter.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginIView> {

  private LoginIModel mLoginModel;
  private LoginActivity mActivity;
  private LoginIView iView;

  public LoginPresenter(LoginActivity mActivity) {
    attachWeakView(mActivity);
    this.mActivity = mActivity;
    mLoginModel = ViewModelProviders.of(mActivity).get(LoginIModelImpl.class);
    // The view is read once here, after attachWeakView, and kept in a plain field that every later
    // callback uses.
    iView = getWeakView();
  }

  public void login(String phone, String password) {
    LoginRequest request = new LoginRequest();
    request.setPhone(phone);
    // The password is put into the request only after passing through EncryptUtils.mD5Encrypt,
    // never as typed.
    request.setPassword(EncryptUtils.mD5Encrypt(password));

    LoadDialog.show(mActivity);

    mLoginModel.login(request).subscribe(result -> {
      LoadDialog.dismiss(mActivity);
      iView.onLoginSucceed(result);
    }, e -> {
      LoadDialog.dismiss(mActivity);
      iView.onLoginFailed();
      // Server-reported failures arrive as a ResponseException carrying a BaseResult. Status 601
      // gets a fixed localized message, any other status shows the server's own text, and any
      // other throwable gets the generic request-failure text.
      if (e instanceof ResponseException) {
        ResponseException responseException = (ResponseException) e;
        int status = responseException.baseResult.getStatus();
        String msg = responseException.baseResult.getMsg();
        // 601: wrong user name or password
        if (status == ResponseException.STATUS_USERORPWD_FAIL){
          ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),mActivity.getString(R.string.text_login_user_or_pwd_fail),Toast.LENGTH_LONG).show();
        }else{
          ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),msg,Toast.LENGTH_LONG).show();
        }
      } else {
        ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),mActivity.getString(R.string.text_please_request_failure),Toast.LENGTH_LONG).show();
      }
    });
  }

  @Override
  public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
    super.onLifecycleChanged(owner, event);
  }
}
