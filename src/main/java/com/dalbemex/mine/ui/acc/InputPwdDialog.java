/*
 * A title-less password prompt with two buttons whose actions are passed out through
 * ClickListenerInterface. Custom button labels are applied in onCreate, and empty ones keep the
 * layout's text. The left button calls leftClick. The right button calls rightClick with the typed
 * text only when it is non-empty, and otherwise shows a toast. The dialog never dismisses itself,
 * so the callbacks must do it.
 */
package com.dalbemex.mine.ui.acc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.view.ClearEditText;
import com.dalbemex.uikit.widget.ToastUtils;

/**
 * 类的功能: 输入密码框
 */
public class InputPwdDialog extends Dialog {
    /**
     * Must be set before either button is tapped, since ClickListener calls it without a null
     * check.
     */
    private ClickListenerInterface clickListenerInterface;
    private Context                context;
    ClearEditText pwdEditText;

    String txtLeftBtn = "";
    String txtRightBtn = "";
    public interface ClickListenerInterface {
        void leftClick();
        void rightClick(String psw);
    }

    public InputPwdDialog(Context context, String txtLeftBtn, String txtRightBtn) {
        super(context);
        this.context = context;
        this.txtLeftBtn = txtLeftBtn;
        this.txtRightBtn = txtRightBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dig_input_pwd_alert, null);
        // The transparent window background lets the inflated layout's own shape show.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(view);
        pwdEditText = view.findViewById(R.id.edt_input_pwd);
        TextView btnLeft = (TextView) view.findViewById(R.id.tvBtnLeft);
        TextView btnRight = (TextView) view.findViewById(R.id.tvBtnRight);
        if (!TextUtils.isEmpty(txtLeftBtn)) {
            btnLeft.setText(txtLeftBtn);
        }
        if (!TextUtils.isEmpty(txtRightBtn)) {
            btnRight.setText(txtRightBtn);
        }
        btnLeft.setOnClickListener(new ClickListener());
        btnRight.setOnClickListener(new ClickListener());

    }

    public void setClickListenerInterface(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One ClickListener class serves both buttons, and the tapped view's id decides which
            // callback runs.
            switch (v.getId()) {
                case R.id.tvBtnLeft:
                    clickListenerInterface.leftClick();
                    break;
                case R.id.tvBtnRight:
                    String strPhone = pwdEditText.getText().toString();
                    // Empty input keeps the dialog open and never reaches the callback.
                    if (!TextUtils.isEmpty(strPhone)) {
                        clickListenerInterface.rightClick(strPhone);
                    } else {
                        ToastUtils.shortToast(context, "支付密码不能为空");
                    }
                    break;
            }
        }
    }
}
