/*
 * Lets the user enter an email address, request a verification code for it and then submit the
 * code, in one of three modes chosen by the "TAG" intent extra. The send-code button runs onClick,
 * which validates the address and asks UserPresenter for a code. While a code is pending,
 * onSendSMSTick and onSendSmsFinish switch that button between a locked countdown and its normal
 * state. completeClick validates both fields and asks the presenter to verify them.
 * onVerifySuccess then finishes the flow the mode needs, either binding through PolicePresenter or
 * saving through UserPresenter.
 */
package com.dalbemex.mine.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.mine.presenter.police.PolicePresenter;
import com.dalbemex.mine.presenter.user.UserPresenter;
import com.dalbemex.mine.view.user.UserSMSIView;
import com.dalbemex.tools.ActivityManager;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Implements UserSMSIView so that UserPresenter, which is given this activity and a weak reference
 * to it, can drive the countdown and verification callbacks.
 */
public class MailSettingActivity extends BaseActivity implements UserSMSIView, View.OnClickListener {

    private EditText etEmail, etVerifyCode;
    private Button btnDendVerifyCode;

    /**
     * The three modes: callers put one of these in the "TAG" extra, and the branches in initView
     * and onVerifySuccess compare against them.
     */
    public final static int MODIFYNOTIFYMAil = 0X1;
    public final static int VALIMAil = 0X2;
    public final static int MODIFYMAil = 0X3;

    /**
     * Static, so every instance of this activity shares one value; initView overwrites it from the
     * intent each time and falls back to VALIMAil when the extra is absent.
     */
    public static int VIEWTAG = VALIMAil;

    private UserPresenter mPresenter;
    private PolicePresenter policePresenter;
    private WeakReference<UserSMSIView> weakReference;

    @Override
    public void initView() {
        VIEWTAG = getIntent().getIntExtra("TAG", VALIMAil);
        etEmail = findViewById(R.id.et_email);
        etVerifyCode = findViewById(R.id.et_verify_code);
        btnDendVerifyCode = findViewById(R.id.btn_sendCode);

        // Only the title and the email hint differ between modes here; a tag matching none of the
        // three leaves the title unset by this method.
        if (VIEWTAG == MODIFYNOTIFYMAil) {
            setCenterTitle(R.string.text_modifymail);
        } else if (VIEWTAG == VALIMAil) {
            setCenterTitle(R.string.text_valimail);
        } else if (VIEWTAG == MODIFYMAil) {
            setCenterTitle(R.string.text_modifymail);
            etEmail.setHint(R.string.text_inputnewmail);
        }

        setLeftImageView(R.mipmap.icon_nav_back);
    }

    @Override
    public void initListener() {

        btnDendVerifyCode.setOnClickListener(this);

    }

    @Override
    public void initData() {
        weakReference = new WeakReference<>(this);
        mPresenter = new UserPresenter(this, weakReference);
        // Both presenters are added as lifecycle observers, so they receive this activity's
        // lifecycle events.
        policePresenter = new PolicePresenter(this);
        this.getLifecycle().addObserver(policePresenter);
        this.getLifecycle().addObserver(mPresenter);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_security_malisetting_layout;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }


    /**
     * Public with a single View parameter, the shape Android needs for a click handler declared in
     * a layout. The checks run in order and stop at the first failure with a toast: empty email,
     * then malformed email, then empty code. Only when all three pass is the pair sent for
     * verification.
     */
    public void completeClick(View view) {
        String email = etEmail.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();

        if (RegexUtils.isNullOrEmpty(email)) {
            ToastUtils.makeText(this, this.getString(R.string.text_please_input_email), Toast.LENGTH_LONG).show();
            return;
        }

        if (!RegexUtils.isEmail(email)) {
            ToastUtils.makeText(this, R.string.text_please_input_correct_email, Toast.LENGTH_LONG).show();
            return;
        }

        if (RegexUtils.isNullOrEmpty(verifyCode)) {
            ToastUtils.makeText(this, this.getString(R.string.text_please_input_verify_cdoe), Toast.LENGTH_LONG).show();
            return;
        }

        mPresenter.verityEmail(email, verifyCode);
    }

    @Override
    public void onSendSMSTick(long l) {
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        btnDendVerifyCode.setText(this.getString(R.string.text_get_verify_code_count, l + ""));
        btnDendVerifyCode.setEnabled(false);
        btnDendVerifyCode.setClickable(false);
    }

    @Override
    public void onSendSmsFinish() {
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.color_fd8a24));
        btnDendVerifyCode.setText(this.getString(R.string.text_send_sms));
        btnDendVerifyCode.setEnabled(true);
        btnDendVerifyCode.setClickable(true);
    }

    @Override
    public void onVerifySuccess() {
        if (VIEWTAG == MODIFYNOTIFYMAil) {
            // Both fields are read again here, so the values used are whatever the fields hold
            // when verification succeeds, not when it was requested.
            final String email = etEmail.getText().toString();
            // In this mode the email is bound with type "EMAIL" and, on success, handed back to
            // the caller as the "email" result extra. The toast uses the application context
            // because the activity finishes right after it.
            policePresenter.offlineBind(email, "EMAIL", etVerifyCode.getText().toString(), new LoadListener() {
                @Override
                public void onLoadStart() {
                    LoadDialog.show(MailSettingActivity.this);
                }

                @Override
                public void onLoadFinish(Object response) {
                    LoadDialog.dismiss(MailSettingActivity.this);
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_modify_success,
                            Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK, new Intent().putExtra("email", email));
                    finish();
                }
            });
        } else if (VIEWTAG == VALIMAil) {
            mPresenter.setVailEmail(etEmail.getText().toString(), etVerifyCode.getText().toString(), new LoadListener() {
                        @Override
                        public void onLoadStart() {
                            LoadDialog.show(MailSettingActivity.this);
                        }

                        @Override
                        public void onLoadFinish(Object response) {
                            LoadDialog.dismiss(MailSettingActivity.this);
                            ToastUtils.makeText(MailSettingActivity.this, MailSettingActivity.this.getString(R.string.text_verify_success),
                                    Toast.LENGTH_LONG).show();

                            ActivityManager.getInstance().finishActivity(SendCodeActivity.class);
                            finish();
                        }
                    }
            );
        } else if (VIEWTAG == MODIFYMAil) {
            mPresenter.setVailEmail(etEmail.getText().toString(), etVerifyCode.getText().toString(), new LoadListener() {
                        @Override
                        public void onLoadStart() {
                            LoadDialog.show(MailSettingActivity.this);
                        }

                        @Override
                        public void onLoadFinish(Object response) {
                            LoadDialog.dismiss(MailSettingActivity.this);
                            ToastUtils.makeText(MailSettingActivity.this, MailSettingActivity.this.getString(R.string.text_modify_success),
                                    Toast.LENGTH_LONG).show();

                            ActivityManager.getInstance().finishActivity(SendCodeActivity.class);
                            finish();
                        }
                    }
            );
        }
    }

    @Override
    public void onClick(View v) {
        String email = etEmail.getText().toString();

        if (RegexUtils.isNullOrEmpty(email)) {
            ToastUtils.makeText(this, this.getString(R.string.text_please_input_email), Toast.LENGTH_LONG).show();
            return;
        }

        if (!RegexUtils.isEmail(email)) {
            ToastUtils.makeText(this, R.string.text_please_input_correct_email, Toast.LENGTH_LONG).show();
            return;
        }

        mPresenter.getEmileVerify(email);
    }


}
