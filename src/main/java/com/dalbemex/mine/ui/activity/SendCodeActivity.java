/*
 * Sends a one-time code to the phone number or email passed in the "val" extra, lets the user type
 * it in, and checks it through UserPresenter. The "TAG" extra picks the title in initView. After
 * the presenter reports success through onVerifySuccess, the same tag picks the next screen, or
 * toggles second-step verification, or just returns RESULT_OK. initData creates the presenter,
 * reads val and sends the first code, and the click handlers rely on both. The presenter's
 * countdown callbacks keep the resend button disabled until onSendSmsFinish turns it back on.
 */
package com.dalbemex.mine.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.mine.presenter.user.UserPresenter;
import com.dalbemex.mine.view.user.UserSMSIView;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 发送并校验验证码界面
 */
public class SendCodeActivity extends BaseActivity implements UserSMSIView {

    /**
     * These constants are the values read from the "TAG" extra and compared against VIEWTAG.
     */
    public static final int RESETLOGINPWD = 1;//重置密码
    public static final int VALIMAil = 2;//验证邮箱
    public static final int MODIFYMAil = 3;
    public static final int RESETPAYPWD = 4;//修改支付密码
    public static final int TWOLOGINSETTING = 5;//开启or关闭二重验证
    public static final int MODIFYLOGINPWD = 6;//修改登录密码
    public static final int TWOLOGINVALI = 7;//二重验证


    /**
     * Holds this activity so the anonymous LoadListener below can pass it to LoadDialog and
     * ToastUtils.
     */
    private SendCodeActivity instance = null;
    private EditText etVerifyCode;
    private Button btnDendVerifyCode;
    private Button btnComplete;
    private UserPresenter mPresenter;
    private WeakReference<UserSMSIView> weakReference;
    private String val;
    /**
     * Static, so every instance of this class shares one value; initView overwrites it from each
     * launch intent.
     */
    public static int VIEWTAG = RESETLOGINPWD;
    /**
     * Read from the intent only for TWOLOGINSETTING, and it decides whether 1 or 0 goes to
     * openSecondAuth.
     */
    private boolean isOpenSecAuth = false;

    @Override
    public void initView() {
        instance = this;
        etVerifyCode = findViewById(R.id.et_verify_code);
        btnDendVerifyCode = findViewById(R.id.btn_sendCode);
        btnComplete = findViewById(R.id.btn_complete);

        //data来源
        VIEWTAG = getIntent().getIntExtra("TAG", VALIMAil);
        // When no "TAG" extra is given, the default is VALIMAil. A value that matches no branch
        // leaves the center title unset.
        if (VIEWTAG == RESETLOGINPWD || VIEWTAG == MODIFYLOGINPWD) {
            setCenterTitle(R.string.text_resetpass);
        } else if (VIEWTAG == MODIFYMAil) {
            setCenterTitle(R.string.text_modifymail);
        } else if (VIEWTAG == VALIMAil) {
            setCenterTitle(R.string.text_valimail);
        } else if (VIEWTAG == RESETPAYPWD) {
            setCenterTitle(R.string.text_reset_paypass);
        } else if (VIEWTAG == TWOLOGINSETTING) {//安全设置-开启关闭二重验证
            setCenterTitle(R.string.text_two_login_vali);
            btnComplete.setText(getString(R.string.btn_complete));
            isOpenSecAuth = getIntent().getBooleanExtra("isOpenSecAuth", false);
        } else if (VIEWTAG == TWOLOGINVALI) {
            setCenterTitle(R.string.text_two_login_vali);
            btnComplete.setText(getString(R.string.btn_complete));
        }
        setLeftImageView(R.mipmap.icon_nav_back);
    }

    @Override
    public void initListener() {
        btnDendVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resending uses the same email test as initData, so a value that is not an email
                // gets an SMS with the "MODIFY_PWD" purpose whatever the tag is.
                if (!RegexUtils.isEmail(val)) {//不是邮箱
                    mPresenter.sendSms(val, "MODIFY_PWD", null);
                } else {
                    mPresenter.getEmileVerify(val);
                }
            }
        });
    }

    @Override
    public void initData() {

        weakReference = new WeakReference<>(this);
        mPresenter = new UserPresenter(this, weakReference);
        // val is read here, before the first send, and the resend and verify handlers use it
        // later.
        val = getIntent().getStringExtra("val");
        if (!RegexUtils.isEmail(val)) {//不是邮箱
            mPresenter.sendSms(val, "MODIFY_PWD", null);
        } else {
            mPresenter.getEmileVerify(val);
        }
        // Registers the presenter with this activity's lifecycle, after the first send has already
        // been started.
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_send_verifycode_layout;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    public void completeClick(View view) {
        // If the field is empty, a toast is shown and no request is made. Otherwise the code is
        // checked by SMS or by email, using the same email test that chose how it was sent.
        String code = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input, Toast.LENGTH_LONG).show();
            return;
        }
        if (!RegexUtils.isEmail(val)) {
            mPresenter.veritySms("86", val, code);
        } else {
            mPresenter.verityEmail(val, code);
        }
    }

    @Override
    public void onSendSMSTick(long tick) {
        // Called once per countdown step. The remaining count goes into the button text, and the
        // button stays disabled so no second code can be requested meanwhile.
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        btnDendVerifyCode.setText(getString(R.string.text_get_verify_code_count, "" + tick));
        btnDendVerifyCode.setEnabled(false);
        btnDendVerifyCode.setClickable(false);
    }

    @Override
    public void onSendSmsFinish() {
        // The countdown has ended, so the button gets back its normal color, its send text and the
        // ability to be clicked.
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.color_fd8a24));
        btnDendVerifyCode.setText(getString(R.string.text_send_sms));
        btnDendVerifyCode.setEnabled(true);
        btnDendVerifyCode.setClickable(true);
    }

    @Override
    public void onVerifySuccess() {
        if (VIEWTAG == RESETLOGINPWD || VIEWTAG == MODIFYLOGINPWD) {
            // The TAG passed on is RESETLOGINPWD or the target screen's own MODIFYLOGINPWD, not
            // this class's constant.
            startActivity(new Intent(this, ResetPwdSetPwdActivity.class).
                    putExtra("val", val).putExtra("code", etVerifyCode.getText().toString()).putExtra("TAG", VIEWTAG == RESETLOGINPWD ? RESETLOGINPWD : ResetPwdSetPwdActivity.MODIFYLOGINPWD));
        } else if (VIEWTAG == VALIMAil) {
            startActivity(new Intent(this, MailSettingActivity.class).putExtra("TAG", MailSettingActivity.VALIMAil));
        } else if (VIEWTAG == MODIFYMAil) {
            startActivity(new Intent(this, MailSettingActivity.class).putExtra("TAG", MailSettingActivity.MODIFYMAil));
        } else if (VIEWTAG == RESETPAYPWD) {
            // Unlike the login-password branch, only val and the tag are passed on, with no
            // verification code.
            startActivity(new Intent(this, ResetPwdSetPwdActivity.class).
                    putExtra("val", val).putExtra("TAG", ResetPwdSetPwdActivity.RESETPAYPWD));
        } else if (VIEWTAG == TWOLOGINSETTING) {
            // The flag maps to 1 when it is true and 0 when it is false. Success shows a toast,
            // returns RESULT_OK and closes this screen.
            mPresenter.openSecondAuth(isOpenSecAuth ? 1 : 0, new LoadListener() {
                @Override
                public void onLoadStart() {
                    LoadDialog.show(instance);
                }

                @Override
                public void onLoadFinish(Object data) {
                    LoadDialog.dismiss(instance);
                    // The same flag chooses whether the toast text says opened or closed.
                    ToastUtils.makeText(instance, (isOpenSecAuth ? "打开" : "关闭") + "成功", Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else if (VIEWTAG == TWOLOGINVALI) {
            // For plain second-step verification, success only reports RESULT_OK to the caller and
            // closes this screen.
            setResult(RESULT_OK);
            finish();
        }
    }


}
