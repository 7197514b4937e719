/*
 * Resets either the login password or the payment password using a phone number and an SMS code,
 * picking the kind from the KEY_RESET_PWD extra. initData reads the type, sets the title and
 * creates the UserPresenter. The send button asks the presenter for a "FORGET_PWD" code, and the
 * countdown appears through onSendSMSTick and onSendSmsFinish. nextClick validates all four fields
 * in a fixed order. It then sends a login reset through the presenter, or a payment reset carrying
 * the MD5 of the password directly through CommonApi. Both successes close this screen, and the
 * login path also opens the login screen.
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
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.kernel.network.AbsLoadListener;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.mine.presenter.user.UserPresenter;
import com.dalbemex.mine.repository.user.bean.request.ResetPayPwdRequest;
import com.dalbemex.mine.view.user.UserIView;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.utils.AccSystemUtils;
import com.ixlator.component.base.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ResetPasswordActivity extends BaseActivity implements UserIView {

    private EditText etAccount;
    private EditText et_pwd;
    private EditText et_affirm_pwd;
    private EditText et_verify_code;

    private UserPresenter mPresenter;

    private WeakReference<UserIView> weakReference;
    /**
     * 重置类型
     */
    int resetPwdType = 0;
    private Button btnDendVerifyCode;

    /**
     * 重置登陆密码
     */
    public static final int TYPE_RESET_LOGIN_PWD=1;
    /**
     * 重置支付密码
     */
    public static final int TYPE_RESET_PAY_PWD=2;

    /**
     * Static reference, set in initView to the most recently built instance.
     */
    public static ResetPasswordActivity instance;
    /**
     * Intent extra key for the reset type; when the extra is absent, a login reset is assumed.
     */
    public static final String KEY_RESET_PWD="key_reset_pwd";

    @Override
    public void initView() {
        instance = this;
        setLeftImageView(R.mipmap.icon_nav_back);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btnDendVerifyCode = (Button) findViewById(R.id.btn_sendCode);
        etAccount=(EditText) findViewById(R.id.et_account);
        et_affirm_pwd=(EditText) findViewById(R.id.et_affirm_pwd);
        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
    }

    @Override
    public void initListener() {
        btnDendVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty and format checks run before the request, so a malformed number never
                // reaches the presenter.
                String phone = etAccount.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_phone, Toast.LENGTH_LONG).show();
                    return;
                }
                if(!RegexUtils.isMobileExact(phone)){
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_correct_phone, Toast.LENGTH_LONG).show();
                    return;
                }
                // This listener's onLoadFinish is empty; the button changes come only through the
                // UserIView callbacks.
                mPresenter.sendSms(phone,"FORGET_PWD", new AbsLoadListener() {
                    @Override
                    public void onLoadFinish(Object obj) {
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        resetPwdType = getIntent().getIntExtra(KEY_RESET_PWD,TYPE_RESET_LOGIN_PWD);
        if(resetPwdType == TYPE_RESET_LOGIN_PWD){
            setCenterTitle(R.string.text_resetpass);
        }else if(resetPwdType == TYPE_RESET_PAY_PWD){
            setCenterTitle(R.string.text_reset_paypass);
        }
        // Kept in a field, this weak reference wraps the activity as the presenter's UserIView.
        weakReference = new WeakReference<>(this);
        mPresenter = new UserPresenter(this,weakReference);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_reset_passwrod_layout;
    }


    /**
     * 下一步按钮回调
     * @param view
     */
    public void nextClick(View view){
        // Hides the keyboard for all four fields first, whether or not the checks below pass.
        List<View> viewList = new ArrayList<View>();
        viewList.add(etAccount);
        viewList.add(et_verify_code);
        viewList.add(et_pwd);
        viewList.add(et_affirm_pwd);
        AccSystemUtils.hideSoftKeyboard(this,viewList);

        String phone = etAccount.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_phone, Toast.LENGTH_LONG).show();
            return;
        }

        if(!RegexUtils.isMobileExact(phone)){
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_correct_phone, Toast.LENGTH_LONG).show();
            return;
        }
        // Full check order: phone empty, phone format, code empty, password empty, both lengths,
        // match. The first failure toasts and returns.
        String verifyCode=et_verify_code.getText().toString();
        if (TextUtils.isEmpty(verifyCode)){
            ToastUtils.makeText(AcceleratorApplication.getContext(), "短信验证码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        String pwd=et_pwd.getText().toString();
        if (RegexUtils.isNullOrEmpty(new String[]{pwd})){
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_pwd, Toast.LENGTH_LONG).show();
            return;
        }
        String affirmPwd=et_affirm_pwd.getText().toString();
        // Both entries need at least 6 characters, so "12345" with "123456" fails here before the
        // match check.
        if (pwd.length()<6||affirmPwd.length()<6){
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_pwd_min_length, Toast.LENGTH_LONG).show();
            return;
        }
        if (!pwd.equals(affirmPwd)){
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_verify_affirm_pwd, Toast.LENGTH_LONG).show();
            return;
        }
        if (RegexUtils.isNullOrEmpty(new String[]{affirmPwd})){
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_affirm_pwd, Toast.LENGTH_LONG).show();
            return;
        }

        if (resetPwdType==TYPE_RESET_LOGIN_PWD){
            // affirmPwd is passed as the new password; after the equals check it is identical to
            // pwd.
            resetLoginPassword(phone,verifyCode,affirmPwd);
        }else if (resetPwdType==TYPE_RESET_PAY_PWD){
            resetPayPassword(phone,verifyCode,affirmPwd);
        }

    }

    /**
     * 重置支付密码
     * @param phone
     * @param smsCode
     * @param pwd
     */
    private void resetPayPassword(String phone,String smsCode,String pwd){
        ResetPayPwdRequest resetPayPwdRequest=new ResetPayPwdRequest();
        // Only the MD5 digest of the payment password goes into the request, whereas the login
        // path hands the typed text unchanged to the presenter.
        resetPayPwdRequest.setPayPassword(EncryptUtils.mD5Encrypt(pwd));
        resetPayPwdRequest.setPhone(phone);
        resetPayPwdRequest.setSmsCode(smsCode);
        // This path goes straight to CommonApi rather than the presenter; only the success
        // callback is overridden, and it toasts and closes the screen.
        CommonApi.resetPayPwdData(resetPayPwdRequest, new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object data) {
                ToastUtils.shortToast(ResetPasswordActivity.this,"重置支付密码成功");
                finish();
            }
        });
    }
    /**
     * 重置登陆密码
     * @param phone
     * @param smsCode
     * @param pwd
     */
    private void resetLoginPassword(String phone,String smsCode,String pwd){
        // Arguments go in the order phone, password, code, then the type constant.
        mPresenter.resetPassWord(phone, pwd,smsCode,TYPE_RESET_LOGIN_PWD, new AbsLoadListener() {
            @Override
            public void onLoadFinish(Object obj) {
                ToastUtils.shortToast(ResetPasswordActivity.this,"重置密码成功");
                // Opens the login screen before finishing, so the user lands on sign-in with the
                // new password.
                Intent intent=new Intent(ResetPasswordActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    public void onSendSMSTick(long tick) {
        // Shows the tick value in the label and disables the button until onSendSmsFinish runs.
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(ResetPasswordActivity.this,R.color.color_999999));
        btnDendVerifyCode.setText(ResetPasswordActivity.this.getString(R.string.text_get_verify_code_count,tick+""));
        btnDendVerifyCode.setEnabled(false);
        btnDendVerifyCode.setClickable(false);
    }

    @Override
    public void onSendSmsFinish() {
        // Restores the send label and colour and re-enables the button so a new code can be
        // requested.
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(ResetPasswordActivity.this,R.color.color_fd8a24));
        btnDendVerifyCode.setText(ResetPasswordActivity.this.getString(R.string.text_send_sms));
        btnDendVerifyCode.setEnabled(true);
        btnDendVerifyCode.setClickable(true);
    }
}
