/*
 * Second registration step, started for a result by RegisterActivity. initData reads the phone,
 * invitation code, SMS code, region and nickname extras. It also builds a RegisterPresenter around
 * a LoadListener, which shows a LoadDialog when loading starts. When loading finishes the listener
 * dismisses the dialog, shows a success toast, returns RESULT_OK with REGISTER_SUCC and closes the
 * screen. register checks the two password fields before anything is sent.
 */
package com.dalbemex.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.login.presenter.RegisterPresenter;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.dalbemex.utils.AccSystemUtils;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户注册填写密码界面
 */

public class RegisterSetPassword extends BaseActivity {

    private EditText etPwd;

    private EditText etAffirmPwd;

    private Button   btnRegister;

    private RegisterSetPassword instance = null;

    private RegisterPresenter mPresenter;

    private String phone;
    private String invitationCode;
    private String smsCode;
    private String region;
    private String nickname;

    /**
     * Value RegisterActivity compares with the returned result extra; it must differ from that
     * side's default of 0.
     */
    public static final int REGISTER_SUCC = 88;

    @Override
    public void initView() {

        setCenterTitle(R.string.register_name);
        setLeftImageView(R.mipmap.icon_nav_back);
        instance = this;
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etAffirmPwd = (EditText) findViewById(R.id.et_affirm_pwd);
        btnRegister = (Button) findViewById(R.id.btn_register);
    }

    private void register() {

        List<View> views = new ArrayList<>();
        views.add(etPwd);
        views.add(etAffirmPwd);
        // Hides the keyboard before reading the fields, so any error toast is not covered by it.
        AccSystemUtils.hideSoftKeyboard(this, views);
        String pwd = etPwd.getText().toString();
        String affirmPwd = etAffirmPwd.getText().toString();

        // Each field is first checked for emptiness on its own, so the user is told which one is
        // blank.
        if (RegexUtils.isNullOrEmpty(pwd)) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_pwd, Toast.LENGTH_LONG).show();
            return ;
        }

        if (RegexUtils.isNullOrEmpty(affirmPwd)) {

            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_affirm_pwd, Toast.LENGTH_LONG).show();
            return ;
        }

        // Both entries must be at least 6 characters; "12345" fails here even when the two fields
        // match.
        if (pwd.length() < 6 || affirmPwd.length() < 6) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_pwd_min_length, Toast.LENGTH_LONG).show();
            return ;
        }

        // Checked after the length test, so a short pair gets the length message rather than the
        // mismatch one.
        if (!pwd.equals(affirmPwd)) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_verify_affirm_pwd, Toast.LENGTH_LONG).show();
            return ;
        }

        // affirmPwd is equal to pwd at this point, so which of the two is sent makes no
        // difference.
        mPresenter.register(phone, nickname, affirmPwd, region, invitationCode, smsCode);

    }


    @Override
    public void initListener() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                register();

            }
        });

    }

    @Override
    public void initData() {
        // Success handling lives in the listener rather than in register, so the result is set
        // only when the presenter reports that loading has finished.
        mPresenter = new RegisterPresenter(this, new LoadListener() {
            @Override
            public void onLoadStart() {
                LoadDialog.show(RegisterSetPassword.this);
            }

            @Override
            public void onLoadFinish(Object result) {
                LoadDialog.dismiss(RegisterSetPassword.this);
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), instance.getString(R.string.text_register_success), Toast.LENGTH_LONG)
                        .show();
                Intent intent = new Intent();
                // The result key and value match what RegisterActivity.onActivityResult reads;
                // finish then returns control there.
                intent.putExtra("result", REGISTER_SUCC);

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        getLifecycle().addObserver(mPresenter);
        // Keys match those RegisterActivity puts in its intent; a missing extra leaves the field
        // null.
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        invitationCode = intent.getStringExtra("inviteCode");
        smsCode = intent.getStringExtra("smsCode");
        region = intent.getStringExtra("region");
        nickname = intent.getStringExtra("nickname");
    }

    @Override
    public int layoutID() {
        return R.layout.activity_register_setpwd;
    }

}
