/*
 * Login screen that reads an account and password, checks them locally, and hands them to
 * LoginPresenter. The presenter reports back through LoginIView. On success the user info goes to
 * LoginManager, a LoginEvent is posted on RxBus, and MainActivity replaces this screen. A remember
 * checkbox sets checkFlag, which decides whether the typed credentials are written to
 * UserPreferences or cleared there. On the next launch initData reads them back to prefill the
 * form. initData uses the views found in initView.
 */
package com.dalbemex.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.common.event.LoginEvent;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.login.presenter.LoginPresenter;
import com.dalbemex.login.repository.bean.response.LoginResult;
import com.dalbemex.login.view.LoginIView;
import com.dalbemex.main.MainActivity;
import com.dalbemex.mine.ui.activity.ResetPasswordActivity;
import com.dalbemex.tools.NoDoubleClickListener;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.utils.AccSystemUtils;
import com.ixlator.component.base.activity.BaseActivity;
import com.ixlator.component.event.RxBus;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements LoginIView, View.OnClickListener {

    private Button     btnLogin;
    private ImageView  lvVerify;
    private TextView   tvRegister;
    private TextView   tvResetPwd;
    private EditText   etAccount;
    private EditText   etPassword;
    private EditText   etVerityCode;
    private RelativeLayout rememberPwd;
    private CheckBox       checkBox;

    private String         account;
    private String         password;
    private String         imageCodeId;

    /**
     * Follows the checkbox only through the listener set in initListener; it is false until that
     * listener sees a change.
     */
    private boolean checkFlag = false;
    private ProgressBar   mProgressBar;
    private LoginPresenter mPresenter;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        RxBus.get().register(this);
        tvRegister = findViewById(R.id.tv_register);
        btnLogin = findViewById(R.id.btn_login);
        tvResetPwd = findViewById(R.id.tv_reset_pwd);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        etVerityCode = findViewById(R.id.et_image_code);
        lvVerify = findViewById(R.id.lv_virfy);
        rememberPwd = findViewById(R.id.rl_remember_pwd);
        checkBox = findViewById(R.id.cb_checkbox);
        mProgressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void initListener() {
        tvRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvResetPwd.setOnClickListener(this);
        lvVerify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                super.onNoDoubleClick(v);

            }
        });

        rememberPwd.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkFlag = isChecked;
            }
        });

    }

    @Override
    public void initData() {
        // Added as a lifecycle observer, so the presenter receives this activity's lifecycle
        // callbacks.
        mPresenter = new LoginPresenter(this);
        getLifecycle().addObserver(mPresenter);
        // Prefills the form and ticks the checkbox unless isNullOrEmpty reports the saved password
        // and account as empty; an unticked login earlier stores empty strings, so nothing is
        // prefilled afterwards.
        if (!RegexUtils.isNullOrEmpty(UserPreferences.getLoginPwd(), UserPreferences.getLoginUserAccount())) {
            checkBox.setChecked(true);
            etAccount.setText(UserPreferences.getLoginUserAccount());
            etPassword.setText(UserPreferences.getLoginPwd());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.btn_login:
                List<View> views = new ArrayList<>();
                views.add(etAccount);
                views.add(etPassword);
                // Hides the keyboard before validating, so any error toast is not covered by it.
                AccSystemUtils.hideSoftKeyboard(this, views);
                account = etAccount.getText().toString();
                password = etPassword.getText().toString();

                // Checks run in a fixed order and stop at the first failure: empty account, then
                // an account that is not an exact mobile number, then an empty password. Nothing
                // is saved and no request is sent unless all three pass.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_accountORemail, Toast.LENGTH_LONG).show();
                    return ;
                }

                if (!RegexUtils.isMobileExact(account)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_correct_phone, Toast.LENGTH_LONG).show();
                    return ;
                }


                if (TextUtils.isEmpty(password)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_pwd, Toast.LENGTH_LONG).show();
                    return ;
                }

                // Saving happens before the login call, so the stored values reflect this attempt
                // whether or not it succeeds; unticked, empty strings replace any earlier saved
                // pair.
                if (checkFlag) {
                    UserPreferences.putLoginAccount(account);
                    UserPreferences.putLoginPwd(password);
                } else {
                    UserPreferences.putLoginAccount("");
                    UserPreferences.putLoginPwd("");
                }
                mPresenter.login(account, password);

                break;
            case R.id.tv_reset_pwd:

                Intent intent = new Intent(this, ResetPasswordActivity.class);
                // Passes key_reset_pwd with the value 1 to ResetPasswordActivity.
                intent.putExtra("key_reset_pwd", 1);
                startActivity(intent);

                break;

            case R.id.rl_remember_pwd:

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onLoginSucceed(LoginResult dataBean) {
        //登录成功保存用户信息
        LoginManager.getInstance().putUserInfo(dataBean);

        // The user info is stored before the event is posted and MainActivity is started; finish
        // then removes the login screen from the back stack.
        RxBus.get().post(new LoginEvent());
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public int layoutID() {
        return R.layout.activity_login_layout;
    }


    @Override
    public boolean isShowStatusBar() {
        return false;
    }

}
