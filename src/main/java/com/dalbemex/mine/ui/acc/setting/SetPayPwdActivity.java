/*
 * Serves two modes chosen by the SET_PAY_PWD_TYPE extra read in initData: first-time setup of the
 * payment password, and changing an existing one. initData relabels the shared fields for the
 * mode, and the submit handler dispatches on the same type to setPayPwd or updatePayPwd. Each of
 * those checks the input locally before calling its CommonApi request. In setup mode the first two
 * fields are password and confirmation and the third is hidden; in change mode they are old, new
 * and repeated new.
 */
package com.dalbemex.mine.ui.acc.setting;

import android.app.Activity;
import android.content.Intent;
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
import com.dalbemex.mine.repository.user.bean.request.UpdatePayPwdRequest;
import com.dalbemex.mine.ui.activity.ResetPasswordActivity;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.utils.AccSystemUtils;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//设置或重置支付密码
public class SetPayPwdActivity extends BaseActivity {

    /**
     * Intent extra key through which callers pass TYPE_SET_PAY_PWD or TYPE_UPDATE_PAY_PWD.
     */
    public static final String SET_PAY_PWD_TYPE = "set_pay_pwd_type";

    //设置支付密码
    public static final int TYPE_SET_PAY_PWD = 1;
    //修改支付密码
    public static final int TYPE_UPDATE_PAY_PWD = 2;

    //提交的类型
    int type = TYPE_SET_PAY_PWD;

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
                Intent intent = new Intent(SetPayPwdActivity.this, ResetPasswordActivity.class);
                intent.putExtra(ResetPasswordActivity.KEY_RESET_PWD, ResetPasswordActivity.TYPE_RESET_PAY_PWD);
                // Unlike the login-password screen, this one stays open beneath
                // ResetPasswordActivity.
                startActivity(intent);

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
                AccSystemUtils.hideSoftKeyboard(SetPayPwdActivity.this, mList);

                // type is set in initData; a value other than 1 or 2 matches neither branch, so
                // the button then only hides the keyboard.
                if (type == TYPE_SET_PAY_PWD) {
                    setPayPwd();
                } else if (type == TYPE_UPDATE_PAY_PWD) {
                    updatePayPwd();
                }
            }
        });
    }

    //修改支付密码
    private void updatePayPwd() {
        String strOld = edt_input_old_pwd.getText().toString();
        if (RegexUtils.isNullOrEmpty(new String[]{strOld})) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_pwd, Toast.LENGTH_LONG).show();
            return;
        }

        String strNew = edt_input_new_pwd.getText().toString();
        if (RegexUtils.isNullOrEmpty(new String[]{strNew})) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_pwd, Toast.LENGTH_LONG).show();
            return;
        }

        String strNewAgain = edt_input_new_pwd_again.getText().toString();

        // The 6-character minimum applies to both new entries, not to the old one. Example:
        // "123456" and "12345" stop here with the min-length message before the match check.
        if (strNew.length() < 6 || strNewAgain.length() < 6) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_pwd_min_length, Toast.LENGTH_LONG).show();
            return;
        }

        if (RegexUtils.isNullOrEmpty(new String[]{strNewAgain})) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_affirm_pwd, Toast.LENGTH_LONG).show();
            return;
        } else if (!strNew.equals(strNewAgain)) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_verify_affirm_pwd, Toast.LENGTH_LONG).show();
            return;
        }

        // 开始修改

        UpdatePayPwdRequest mRequest = new UpdatePayPwdRequest();
        // Both passwords go through EncryptUtils.mD5Encrypt; after the checks above, strNewAgain
        // equals strNew.
        mRequest.setNewPayPassword(EncryptUtils.mD5Encrypt(strNewAgain));
        mRequest.setOldPayPassword(EncryptUtils.mD5Encrypt(strOld));

        // No loading dialog is shown for this request, unlike the login-password and nickname
        // screens.
        CommonApi.reqUpdatePayPwdData(mRequest, new AbsRequestData4Net() {
            @Override
            public void onRequestErrData(Object t) {
                ToastUtils.shortToast(SetPayPwdActivity.this, "重置密码失败");
            }

            @Override
            public void onRequestSuccData(Object object) {
                ToastUtils.shortToast(SetPayPwdActivity.this, "重置密码成功");
                finish();
            }
        });
    }

    //设置支付密码
    private void setPayPwd() {
        String strOld = edt_input_old_pwd.getText().toString();
        if (RegexUtils.isNullOrEmpty(new String[]{strOld})) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_pwd, Toast.LENGTH_LONG).show();
            return;
        }
        String strNew = edt_input_new_pwd.getText().toString();

        // In setup mode strOld is the password and strNew its confirmation. An empty confirmation
        // has length 0, so it gets the min-length message at this step.
        if (strOld.length() < 6 || strNew.length() < 6) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_pwd_min_length, Toast.LENGTH_LONG).show();
            return;
        }

        // Once this check and the match test pass, strNew equals strOld and is sent to
        // reqSetPayPwdData as entered, without EncryptUtils in this class.
        if (RegexUtils.isNullOrEmpty(new String[]{strNew})) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_affirm_pwd, Toast.LENGTH_LONG).show();
            return;
        } else if (!strOld.equals(strNew)) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_verify_affirm_pwd, Toast.LENGTH_LONG).show();
            return;
        }


        // 开始设置
        CommonApi.reqSetPayPwdData(strNew, new AbsRequestData4Net() {
            @Override
            public void onRequestErrData(Object t) {
                ToastUtils.shortToast(SetPayPwdActivity.this, "设置支付密码失败");
            }

            @Override
            public void onRequestSuccData(Object object) {
                ToastUtils.shortToast(SetPayPwdActivity.this, "设置支付密码成功");
                finish();
            }
        });
    }

    @Override
    public void initData() {

        // Requests user info with a null listener; nothing in this class reads the result.
        CommonApi.getUserInfoData(null);

        // Falls back to 0 when the extra is absent, replacing the field's initial
        // TYPE_SET_PAY_PWD.
        type = getIntent().getIntExtra(SET_PAY_PWD_TYPE, 0);

        if (type == TYPE_UPDATE_PAY_PWD) {
            setCenterTitle("重置支付密码");
            edt_input_old_pwd.setHint("请输入旧的支付密码");
            edt_input_new_pwd.setHint("请输入新的支付密码");
            edt_input_new_pwd_again.setVisibility(View.VISIBLE);
            tv_forget_pwd.setVisibility(View.VISIBLE);
        } else if (type == TYPE_SET_PAY_PWD) {
            setCenterTitle("设置支付密码");
            edt_input_old_pwd.setHint("请输入支付密码");
            edt_input_new_pwd.setHint("请再次输入支付密码");
            // Setup mode uses only two fields, so the third field and the forgot link are removed
            // from the layout.
            edt_input_new_pwd_again.setVisibility(View.GONE);
            tv_forget_pwd.setVisibility(View.GONE);
        }
        // Lets SettingActivity refresh user info whenever this screen returns.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_set_pay_pwd;
    }
}
