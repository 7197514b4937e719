/*
 * Lets a signed-in user change the login password: initView binds the three password fields, the
 * forgot link and the submit button, and initListener wires them, so initView must run first.
 * Submit hides the keyboard and checks the inputs locally. It then passes both passwords through
 * EncryptUtils.mD5Encrypt into a ResetLoginPwdRequest and sends it with
 * CommonApi.resetLoginPwdData. A loading dialog covers the request, and success opens
 * LoginActivity and closes this screen.
 */
package com.dalbemex.mine.ui.acc.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.view.ClearEditText;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.mine.repository.user.bean.request.ResetLoginPwdRequest;
import com.dalbemex.mine.ui.activity.ResetPasswordActivity;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.dalbemex.utils.AccSystemUtils;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//重置登录密码
public class ResetLoginPwdActivity extends BaseActivity {

    //原密码
    private ClearEditText edt_input_old_pwd;
    //新密码
    private ClearEditText edt_input_new_pwd;
    //重复新密码
    private ClearEditText edt_input_new_pwd_again;
    //忘记密码
    private TextView tv_forget_pwd;
    // 重置
    private Button btn_reset_pwd;

    @Override
    public void initView() {
        setCenterTitle("重置登录密码");
        setLeftImageView(R.mipmap.icon_nav_back);
        edt_input_old_pwd = (ClearEditText) findViewById(R.id.edt_input_old_pwd);
        edt_input_new_pwd = (ClearEditText) findViewById(R.id.edt_input_new_pwd);
        edt_input_new_pwd_again = (ClearEditText) findViewById(R.id.edt_input_new_pwd_again);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        btn_reset_pwd = (Button) findViewById(R.id.btn_reset_pwd);
    }

    @Override
    public void initListener() {
        // 忘记密码
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over to ResetPasswordActivity in its login-password mode and finishes this
                // screen, so backing out of that flow does not return here. The caller still gets
                // the RESULT_OK set in initData.
                Intent intent = new Intent(ResetLoginPwdActivity.this, ResetPasswordActivity.class);
                intent.putExtra(ResetPasswordActivity.KEY_RESET_PWD, ResetPasswordActivity.TYPE_RESET_LOGIN_PWD);
                startActivity(intent);
                finish();
            }
        });
        // 重置
        btn_reset_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<EditText> mList = new ArrayList<>();
                mList.add(edt_input_old_pwd);
                mList.add(edt_input_new_pwd);
                mList.add(edt_input_new_pwd_again);
                // Closes the keyboard for all three fields before any check, so it is hidden even
                // when validation fails and the handler returns early.
                AccSystemUtils.hideSoftKeyboard(ResetLoginPwdActivity.this, mList);

                String strOld = edt_input_old_pwd.getText().toString();
                if (TextUtils.isEmpty(strOld)) {
                    ToastUtils.shortToast(ResetLoginPwdActivity.this, "请输入原登录密码");
                    return;
                }
                String strNew = edt_input_new_pwd.getText().toString();
                String strNewAgain = edt_input_new_pwd_again.getText().toString();

                // Both new entries are checked together here, and this screen sets no minimum
                // length. Example: "abc123" and "abc124" pass this check but fail the equality
                // test below.
                if (RegexUtils.isNullOrEmpty(new String[]{strNew, strNewAgain})) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input, Toast.LENGTH_LONG).show();
                    return;
                } else if (!strNew.equals(strNewAgain)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(),
                            R.string.text_verify_affirm_pwd, Toast.LENGTH_LONG).show();
                    return;
                }

                // 开始修改

                ResetLoginPwdRequest mRequest = new ResetLoginPwdRequest();
                mRequest.setPassword(EncryptUtils.mD5Encrypt(strOld));
                // strNewAgain is sent as the new password; after the equality check it holds the
                // same text as strNew.
                mRequest.setNewPassword(EncryptUtils.mD5Encrypt(strNewAgain));
                CommonApi.resetLoginPwdData(mRequest, new AbsRequestData4Net() {
                    @Override
                    public void onLoadStart() {
                        // Shown when the request starts; each of the two callbacks below dismisses
                        // it before its toast.
                        LoadDialog.show(ResetLoginPwdActivity.this);
                    }

                    @Override
                    public void onRequestErrData(Object t) {
                        LoadDialog.dismiss(ResetLoginPwdActivity.this);
                        ToastUtils.shortToast(ResetLoginPwdActivity.this, "重置密码失败");
                    }

                    @Override
                    public void onRequestSuccData(Object object) {
                        LoadDialog.dismiss(ResetLoginPwdActivity.this);
                        ToastUtils.shortToast(ResetLoginPwdActivity.this, "重置密码成功");

                        // A successful change ends in LoginActivity rather than back in the
                        // settings screen.
                        Intent intent = new Intent(ResetLoginPwdActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // The result is set as soon as the screen loads, so SettingActivity gets RESULT_OK and
        // refreshes user info however this screen closes, including via back.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_reset_login_pwd;
    }
}
