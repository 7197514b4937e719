/*
 * Takes a new password twice and submits it as a login reset or a payment reset, depending on the
 * "TAG" extra stored in the static VIEWTAG. The activity is its own LoadListener, so the load
 * callbacks from the presenter show and dismiss the load dialog here. For the login reset, the
 * "val" and "code" extras come from the previous screen. On finish, it closes the screens of the
 * flow through ActivityManager; modify mode also logs out and opens the login screen.
 */
package com.dalbemex.mine.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.main.MainActivity;
import com.dalbemex.mine.presenter.user.UserPresenter;
import com.dalbemex.tools.ActivityManager;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

public class ResetPwdSetPwdActivity extends BaseActivity implements LoadListener {

    private ResetPwdSetPwdActivity instance = null;
    private EditText etPwd;
    private EditText etConfirmPass;
    public static final int RESETLOGINPWD = 0X1;
    public static final int MODIFYLOGINPWD = 0X2;
    public static final int RESETPAYPWD = 0X3;
    /**
     * Static, so all instances share it and it keeps the last mode read; it defaults to a login
     * reset when "TAG" is absent.
     */
    public static int VIEWTAG = RESETLOGINPWD;
    private UserPresenter mPresenter;
    private String val;

    @Override
    public void initView() {
        instance = this;
        VIEWTAG = getIntent().getIntExtra("TAG", RESETLOGINPWD);
        etPwd = (EditText) findViewById(R.id.et_pass);
        etConfirmPass = (EditText) findViewById(R.id.et_confirm_pass);
        if(VIEWTAG == RESETLOGINPWD || VIEWTAG == MODIFYLOGINPWD){
            setCenterTitle(R.string.text_resetpass);
        }else if(VIEWTAG == RESETPAYPWD){
            setCenterTitle(R.string.text_reset_paypass);
            // Payment passwords get a numeric keyboard on both fields.
            etPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            etConfirmPass.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setLeftImageView(R.mipmap.icon_nav_back);
    }

    @Override
    public void initListener() {

    }
    @Override
    public void initData() {
        mPresenter = new UserPresenter(this);
        getLifecycle().addObserver(mPresenter);
        val = getIntent().getStringExtra("val");
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_resetpwd_setpwd_layout;
    }

    /**
     * 完成按钮点击事件
     * @param view
     */
    public void completeClick(View view){
        String passWord = etPwd.getText().toString();
        String confirmPwd = etConfirmPass.getText().toString();
        // If either field is empty, one generic prompt is shown; no minimum length is checked
        // here.
        if(RegexUtils.isNullOrEmpty(new String[]{passWord,confirmPwd})){
            ToastUtils.makeText(AcceleratorApplication.getContext(),R.string.text_please_input,Toast.LENGTH_LONG).show();
            return;
        }
        if(!passWord.equals(confirmPwd)){
            ToastUtils.makeText(AcceleratorApplication.getContext(),R.string.text_verify_affirm_pwd,Toast.LENGTH_LONG).show();
            return;
        }
        if(VIEWTAG == RESETLOGINPWD || VIEWTAG == MODIFYLOGINPWD){
            // Reset and modify both use the same call with the plain-text confirmation; the code
            // is read from the intent at click time.
            mPresenter.resetPassWord(val,confirmPwd,getIntent().getStringExtra("code"),this);
        }else if(VIEWTAG == RESETPAYPWD){
            // The payment reset sends only the MD5 of the password, with no phone number or code.
            mPresenter.resetPayPass(EncryptUtils.mD5Encrypt(confirmPwd),this);
        }
    }

    @Override
    public void onLoadStart() {
        LoadDialog.show(this);
    }

    @Override
    public void onLoadFinish(Object obj) {
        LoadDialog.dismiss(this);
        ToastUtils.makeText(AcceleratorApplication.getContext(),R.string.text_reset_success,Toast.LENGTH_LONG).show();
        // Reset closes the reset chain including this screen. Modify also logs out, opens the
        // login screen, and closes the security and main screens.
        if(VIEWTAG == RESETLOGINPWD){
            ActivityManager.getInstance().finishActivity(ResetPasswordActivity.class);
            ActivityManager.getInstance().finishActivity(SendCodeActivity.class);
            ActivityManager.getInstance().finishActivity(ResetPwdSetPwdActivity.class);
        }else if(VIEWTAG == MODIFYLOGINPWD){
            LoginManager.getInstance().loginOut();
            startActivity(new Intent(this, LoginActivity.class));
            ActivityManager.getInstance().finishActivity(SendCodeActivity.class);
            ActivityManager.getInstance().finishActivity(ResetPwdSetPwdActivity.class);
            ActivityManager.getInstance().finishActivity(SecurityActivity.class);
            ActivityManager.getInstance().finishActivity(MainActivity.class);
        }else if(VIEWTAG == RESETPAYPWD){
            ActivityManager.getInstance().finishActivity(SendCodeActivity.class);
            ActivityManager.getInstance().finishActivity(ResetPwdSetPwdActivity.class);
        }
    }
}
