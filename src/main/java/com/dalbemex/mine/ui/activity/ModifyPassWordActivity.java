/*
 * Changes the user's password. completeClick checks the three fields and passes the old and new
 * passwords, each run through EncryptUtils.mD5Encrypt, to UserPresenter.modifyPassWord, with this
 * activity as the LoadListener. onLoadStart and onLoadFinish show and hide the loading dialog, and
 * on finish a success toast appears and the activity closes.
 */
package com.dalbemex.mine.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.mine.presenter.user.UserPresenter;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

/**
 * 修改密码
 */
public class ModifyPassWordActivity extends BaseActivity implements LoadListener {

    private EditText etPwd, etNewPass, etConfirmPass;
    private UserPresenter mPresenter;

    @Override
    public void initView() {
        setCenterTitle(R.string.text_modifypass);
        setLeftImageView(R.mipmap.icon_nav_back);
    }

    @Override
    public void initListener() {
        // The fields are looked up here rather than in initView; completeClick depends on them
        // being set.
        etPwd = findViewById(R.id.et_pass);
        etNewPass = findViewById(R.id.et_newpass);
        etConfirmPass = findViewById(R.id.et_confirm_pass);
    }

    @Override
    public void initData() {
        mPresenter = new UserPresenter(this);
        this.getLifecycle().addObserver(mPresenter);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_security_modifypassword_layout;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }


    public void completeClick(View view) {
        String pwd = etPwd.getText().toString();
        String newPwd = etNewPass.getText().toString();
        String confirmPwd = etConfirmPass.getText().toString();

        // All three fields must be non-empty and the confirmation must equal the new password; the
        // confirmation itself is not sent.
        if (RegexUtils.isNullOrEmpty(new String[]{pwd, newPwd, confirmPwd})) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input, Toast.LENGTH_LONG).show();
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_verify_affirm_pwd, Toast.LENGTH_LONG).show();
            return;
        }

        mPresenter.modifyPassWord(EncryptUtils.mD5Encrypt(pwd), EncryptUtils.mD5Encrypt(newPwd), this);
    }

    @Override
    public void onLoadStart() {
        LoadDialog.show(this);
    }

    @Override
    public void onLoadFinish(Object response) {
        LoadDialog.dismiss(this);
        // Uses the application context for the toast because finish follows immediately.
        ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_reset_success, Toast.LENGTH_LONG).show();
        finish();
    }
}
