/*
 * Registration result screen that acts as its own LoadListener and hands itself to
 * RegisterPresenter as both context and listener. onLoadStart shows a LoadDialog. onLoadFinish
 * dismisses the dialog and toasts that the activation mail was sent. initData stores the email
 * extra from the starting intent.
 */
package com.dalbemex.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalbemex.R;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.login.presenter.RegisterPresenter;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

/**
 * 用户注册成功页面
 */

public class RegisterSuccess extends BaseActivity implements LoadListener {

    private Button btnAgainSend;
    private String email;
    private RegisterPresenter mPresenter;


    @Override
    public void initView() {
        setCenterTitle(R.string.register_name);
        setLeftImageView(R.mipmap.icon_nav_back);
        btnAgainSend = (Button) findViewById(R.id.btn_send_again);
    }

    @Override
    public void initListener() {
        btnAgainSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData() {
        // The same object is both the context and the listener, so presenter callbacks arrive at
        // onLoadStart and onLoadFinish below.
        mPresenter = new RegisterPresenter(this, this);
        getLifecycle().addObserver(mPresenter);
        email = getIntent().getStringExtra("email");
    }

    @Override
    public void onLoadStart() {
        LoadDialog.show(this);
    }

    @Override
    public void onLoadFinish(Object result) {
        LoadDialog.dismiss(this);
        ToastUtils.makeText(this, getString(R.string.text_account_activation_mail_send_success), Toast.LENGTH_LONG).show();
    }


    @Override
    public int layoutID() {
        return R.layout.activity_register_success;
    }
}
