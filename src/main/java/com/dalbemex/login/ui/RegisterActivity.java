/*
 * First step of registration. It collects a nickname, invitation code, phone number, SMS code and
 * protocol agreement, then passes them to RegisterSetPassword, which it starts for a result.
 * Sending a code first calls the presenter's exist check for the phone number and requests the SMS
 * only from that call's finish callback. The presenter drives the send button's countdown through
 * onSendSMSTick and onSendSmsFinish. onActivityResult handles two results. A successful
 * registration reopens LoginActivity and closes this screen. A chosen area code from
 * GlobalAreCodeActivity replaces region, which both the SMS request and the next step use.
 */
package com.dalbemex.login.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.home.ui.activity.UrlActivity;
import com.dalbemex.kernel.data.storage.bean.GlobalAreCode;
import com.dalbemex.kernel.network.AbsLoadListener;
import com.dalbemex.login.presenter.RegisterPresenter;
import com.dalbemex.login.view.RegisterIView;
import com.dalbemex.mine.ui.activity.GlobalAreCodeActivity;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.utils.AccSystemUtils;
import com.ixlator.component.base.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterIView {

    private Button   btnNext;
    private Button   btnDendVerifyCode;
    private TextView tvLogin;

    private EditText   et_nickname;
    private EditText   etPhone;
    private EditText   etVerifyCode;
    private TextView   tvCode;
    private EditText   etInvitationCode;
    private RadioButton radioView;
    private LinearLayout radioButton;
    private TextView   userProtocol;
    private LinearLayout switch_globalAreCode;

    /**
     * The presenter receives the view both as this activity and through this WeakReference,
     * created in initData.
     */
    private WeakReference<RegisterIView> mWeakReference;
    private RegisterActivity             instance = null;
    private RegisterPresenter            mPresenter;
    private ProgressBar                  mProgressBar;


    /**
     * Starts true, so the protocol counts as accepted until the user taps the row; each tap flips
     * it and sets the radio button to the new value.
     */
    private boolean radioFlag = true;
    /**
     * Phone area prefix without a plus sign; it changes only when GlobalAreCodeActivity returns a
     * code.
     */
    private String  region    = "86";//默认中国地区

    /**
     * Request code for RegisterSetPassword, matched in onActivityResult.
     */
    public static final int TO_SET_PWD = 0x0b;

    @Override
    public void initView() {
        setCenterTitle(R.string.register_name);
        setLeftImageView(R.mipmap.icon_nav_back);
        btnNext = (Button) findViewById(R.id.btn_next);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        instance = this;
        et_nickname = findViewById(R.id.et_nickname);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        btnDendVerifyCode = (Button) findViewById(R.id.btn_send_verify_code);

        switch_globalAreCode = (LinearLayout) findViewById(R.id.switch_globalAreCode);
        tvCode = (TextView) findViewById(R.id.tvCode);

        etInvitationCode = (EditText) findViewById(R.id.et_invitation_code);
        radioView = (RadioButton) findViewById(R.id.rb_radioButton);
        radioButton = (LinearLayout) findViewById(R.id.ll_radioButton);
        userProtocol = (TextView) findViewById(R.id.tv_protocol);
        mProgressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void initListener() {
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                RegisterActivity.this.startActivity(intent);
                RegisterActivity.this.finish();
            }
        });
        btnNext.setOnClickListener(this);
        btnDendVerifyCode.setOnClickListener(this);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioFlag) {
                    radioView.setChecked(false);
                } else {
                    radioView.setChecked(true);
                }

                radioFlag = !radioFlag;
            }
        });

        userProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, UrlActivity.class);
                intent.putExtra("url", "http://app.example/h5page/article/registration_agreement");
                intent.putExtra("titleName", "用户协议");
                RegisterActivity.this.startActivity(intent);
            }
        });

        // Tapping the area-code row opens GlobalAreCodeActivity for a result, through the shared
        // onClick.
        switch_globalAreCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mWeakReference = new WeakReference<RegisterIView>(this);
        // The presenter is built in initData, so the send-code branch of onClick depends on
        // initData having run.
        mPresenter = new RegisterPresenter(this, mWeakReference);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:
                List<View> views = new ArrayList<>();
                views.add(etPhone);
                views.add(etVerifyCode);
                views.add(etInvitationCode);
                views.add(et_nickname);
                // All four inputs are passed so the keyboard is hidden whichever field has focus.
                AccSystemUtils.hideSoftKeyboard(this, views);
                String phone = etPhone.getText().toString();
                String verifyCode = etVerifyCode.getText().toString();
                String invitationCode = etInvitationCode.getText().toString();
                String nickname = et_nickname.getText().toString();
                // Checks stop at the first failure in this order: nickname present, nickname
                // length, invitation code, phone present, SMS code present, phone format, protocol
                // accepted. An empty SMS code is reported before a malformed phone number.
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_nickname, Toast.LENGTH_LONG).show();
                    return ;
                }
                // Counts characters, so "abc" (length 3) is rejected and "abcd" (length 4) passes.
                if (nickname.length() < 4) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_username_min_length, Toast.LENGTH_LONG).show();
                    return ;
                }
                if (TextUtils.isEmpty(invitationCode)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_invitation_code, Toast.LENGTH_LONG).show();
                    return ;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_phone, Toast.LENGTH_LONG).show();
                    return ;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_verify_cdoe, Toast.LENGTH_LONG).show();
                    return ;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_correct_phone, Toast.LENGTH_LONG).show();
                    return ;
                }

                // Uses radioFlag rather than reading the radio button, so only taps on the row
                // count.
                if (!radioFlag) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_agree_protocol, Toast.LENGTH_LONG).show();
                    return ;
                }

                // These extra keys must match those read in RegisterSetPassword.initData; the
                // phone is passed as typed, and the area code goes separately as region.
                startActivityForResult(new Intent(this, RegisterSetPassword.class).putExtra("phone", phone)
                        .putExtra("inviteCode", invitationCode)
                        .putExtra("region", region)
                        .putExtra("smsCode", verifyCode)
                        .putExtra("nickname", nickname)
                        , TO_SET_PWD);


                break;
            case R.id.btn_send_verify_code:
                // Final because the nested listener reads it after onClick has returned.
                final String phoneNum = etPhone.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_phone, Toast.LENGTH_LONG).show();
                    return ;
                }
                if (!RegexUtils.isMobileExact(phoneNum)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_correct_phone, Toast.LENGTH_LONG).show();
                    return ;
                }
                // The SMS is requested only inside exist's onLoadFinish, so a code is sent only
                // after the presenter reports the exist check finished for this number.
                mPresenter.exist(phoneNum, new AbsLoadListener() {

                    @Override
                    public void onLoadFinish(Object result) {
                        // Sends the current region, so an area code picked after the tap is not
                        // used for this request; "REGISTER" is passed as the purpose argument.
                        mPresenter.sendSms(region, phoneNum, "REGISTER", new AbsLoadListener() {
                            @Override
                            public void onLoadFinish(Object result) {
                            }
                        });
                    }

                });



                break;
            case R.id.switch_globalAreCode:
                startActivityForResult(new Intent(this, GlobalAreCodeActivity.class), GlobalAreCodeActivity.GLOBAL_ARE_CODE_REQUEST);
                break;
        }
    }

    @Override
    public void onSendSMSTick(long tick) {
        // Called per countdown tick; the button is greyed, shows the remaining count (a tick of 59
        // fills the string's argument with "59"), and is both disabled and made unclickable so a
        // new code cannot be requested.
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        btnDendVerifyCode.setText(getString(R.string.text_get_verify_code_count, "" + tick));
        btnDendVerifyCode.setEnabled(false);
        btnDendVerifyCode.setClickable(false);
    }

    @Override
    public void onSendSmsFinish() {
        // Restores the colour, label, enabled and clickable state that onSendSMSTick changed.
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.color_fd8a24));
        btnDendVerifyCode.setText(getString(R.string.text_send_sms));
        btnDendVerifyCode.setEnabled(true);
        btnDendVerifyCode.setClickable(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == TO_SET_PWD && resultCode == RESULT_OK) {
            // RegisterSetPassword sets RESULT_OK only with an intent holding result =
            // REGISTER_SUCC; the default of 0 means an intent without the extra does not count as
            // success.
            if (data.getIntExtra("result", 0) == RegisterSetPassword.REGISTER_SUCC) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
        // The data null check keeps the cast and getPrefix call away from a result with no intent;
        // a prefix of "1" shows as "+1" and is sent as region "1".
        if (requestCode == GlobalAreCodeActivity.GLOBAL_ARE_CODE_REQUEST && resultCode == RESULT_OK && data != null) {
            GlobalAreCode globalAreCode = (GlobalAreCode) data.getSerializableExtra("globalAreCode");
            region = globalAreCode.getPrefix();
            tvCode.setText("+" + region);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int layoutID() {
        return R.layout.activity_register_layout;
    }

}
