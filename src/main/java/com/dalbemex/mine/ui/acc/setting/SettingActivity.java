/*
 * Hub for account settings: it shows whether a payment password exists and opens the
 * login-password, payment-password and nickname screens, all with request code
 * REQUEST_SETTING_FLAG. The cached UserInfoResponse read in initData decides both the pay label
 * and which SetPayPwdActivity mode to open. When a child returns RESULT_OK, onActivityResult
 * replaces that field with freshly fetched user info and updates the label.
 */
package com.dalbemex.mine.ui.acc.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.ixlator.component.base.activity.BaseActivity;

//设置
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by all three child screens, so onActivityResult cannot tell which one returned and
     * refreshes in every case.
     */
    public static final int REQUEST_SETTING_FLAG = 112;

    // 登录密码布局
    private View rl_login_pwd;

    //支付密码布局
    private View rl_pay_pwd;

    //昵称布局
    private View rl_nickname;

    // 重置昵称
    private TextView tv_reset_nickname;
    // 重置支付
    private TextView tv_reset_pay;
    // 重置登录
    private TextView tv_reset_login;

    /**
     * Read from LoginManager in initData and replaced on each refresh in onActivityResult; onClick
     * uses whichever value is current.
     */
    private UserInfoResponse userInfoResponse;

    @Override
    public void initView() {
        setCenterTitle("设置");
        setLeftImageView(R.mipmap.icon_nav_back);

        rl_login_pwd = findViewById(R.id.rl_login_pwd);
        rl_pay_pwd = findViewById(R.id.rl_pay_pwd);
        rl_nickname = findViewById(R.id.rl_nickname);
        tv_reset_nickname = (TextView) findViewById(R.id.tv_reset_nickname);
        tv_reset_pay = (TextView) findViewById(R.id.tv_reset_pay);
        tv_reset_login = (TextView) findViewById(R.id.tv_reset_login);
    }

    @Override
    public void initListener() {
        rl_nickname.setOnClickListener(this);
        rl_pay_pwd.setOnClickListener(this);
        rl_login_pwd.setOnClickListener(this);
    }

    @Override
    public void initData() {

        userInfoResponse = LoginManager.getInstance().getUserInfoJson();

        // Without cached user info the screen closes, because the pay-password row depends on it.
        if (userInfoResponse == null) {
            finish();
            return;
        }

        //判断支付密码是否设置好了
        if (userInfoResponse.isHavePayPassword()) {
            // "重置" marks an existing payment password; an empty label means first-time setup.
            tv_reset_pay.setText("重置");
        } else {
            // 未设置支付密码，用户初次设置密码
            tv_reset_pay.setText("");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTING_FLAG) {
            if (resultCode == Activity.RESULT_OK) {

                // Each child screen sets RESULT_OK when it loads, so this refresh runs after every
                // return under this request code.
                CommonApi.getUserInfoData(new AbsRequestData4Net() {
                    @Override
                    public void onRequestSuccData(Object object) {
                        userInfoResponse = (UserInfoResponse) object;
                        // A null response is shown the same way as having no payment password.
                        if (userInfoResponse != null && userInfoResponse.isHavePayPassword()) {
                            tv_reset_pay.setText("重置");
                        } else {
                            // 未设置支付密码，用户初次设置密码
                            tv_reset_pay.setText("");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //修改登录密码
            case R.id.rl_login_pwd:
                Intent intent = new Intent(SettingActivity.this, ResetLoginPwdActivity.class);
                startActivityForResult(intent, REQUEST_SETTING_FLAG);
                break;

            // Example: isHavePayPassword() false opens SetPayPwdActivity with TYPE_SET_PAY_PWD
            // (1), true opens it with TYPE_UPDATE_PAY_PWD (2).
            case R.id.rl_pay_pwd:
                Intent intent2 = new Intent(SettingActivity.this, SetPayPwdActivity.class);
                // 1 设置支付密码，2修改支付密码
                if (!userInfoResponse.isHavePayPassword()) {
                    // 未设置支付密码，用户初次设置密码
                    intent2.putExtra(SetPayPwdActivity.SET_PAY_PWD_TYPE, SetPayPwdActivity.TYPE_SET_PAY_PWD);
                } else {
                    intent2.putExtra(SetPayPwdActivity.SET_PAY_PWD_TYPE, SetPayPwdActivity.TYPE_UPDATE_PAY_PWD);
                }
                startActivityForResult(intent2, REQUEST_SETTING_FLAG);
                break;

            case R.id.rl_nickname:
                Intent intent3 = new Intent(SettingActivity.this, SetNicknameActivity.class);
                startActivityForResult(intent3, REQUEST_SETTING_FLAG);
                break;
        }
    }

    @Override
    public int layoutID() {
        return R.layout.activity_setting;
    }
}
