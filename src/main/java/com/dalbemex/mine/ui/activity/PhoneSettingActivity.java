/*
 * Collects a phone number and SMS code, asks UserPresenter to send and then verify the code, and,
 * in modify mode, binds the verified number through PolicePresenter and returns it to the caller.
 * The mode comes from the "TAG" intent extra. It is stored in the static VIEWTAG, which initView
 * sets to choose the title and onVerifySuccess reads later. The send button's countdown is driven
 * only by the UserSMSIView callbacks onSendSMSTick and onSendSmsFinish. completeClick saves the
 * typed number in the phone field so that the bind and the result intent use the same number that
 * was verified.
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
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.mine.presenter.police.PolicePresenter;
import com.dalbemex.mine.presenter.user.UserPresenter;
import com.dalbemex.mine.view.user.UserSMSIView;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

import java.lang.ref.WeakReference;

public class PhoneSettingActivity extends BaseActivity implements UserSMSIView {

    /**
     * Mode values for VIEWTAG; any other "TAG" value leaves the title unset and makes
     * onVerifySuccess do nothing.
     */
    public static final int MODIFYPHONE = 0X1;
    public static final int VALIPHONE = 0X2;
    private Button btnDendVerifyCode;
    private EditText etPhone;
    private EditText etVerifyCode;
    /**
     * Static, so every instance of this screen shares it and it keeps the last mode read; initView
     * overwrites it each time the screen is built.
     */
    public static int VIEWTAG = VALIPHONE;
    private UserPresenter userPresenter;
    private PolicePresenter policePresenter;
    /**
     * Number captured by completeClick; onVerifySuccess reuses it for the bind call and for the
     * result extra.
     */
    private String phone;

    @Override
    public void initView() {
        // With no "TAG" extra the screen runs in validate mode.
        VIEWTAG = getIntent().getIntExtra("TAG", VALIPHONE);
        if(VIEWTAG == MODIFYPHONE){
            setCenterTitle(R.string.text_modifyphone);
        }else if(VIEWTAG == VALIPHONE){
            setCenterTitle(R.string.text_valiphone);
        }
        setLeftImageView(R.mipmap.icon_nav_back);
        btnDendVerifyCode = (Button) findViewById(R.id.btn_sendCode);
        etVerifyCode = (EditText) findViewById(R.id.et_verifyCode);
        etPhone = (EditText) findViewById(R.id.et_phone);
    }

    @Override
    public void initListener() {
        btnDendVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked before sending, whereas completeClick also checks the
                // mobile number format.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_phone, Toast.LENGTH_LONG).show();
                    return;
                }
                // A null listener is passed; the button is updated only from the UserSMSIView
                // callbacks below.
                userPresenter.sendSms(phone,"MODIFY_PWD",null);
            }
        });
    }

    @Override
    public void initData() {
        // The presenter gets this activity twice: directly as the first argument, and wrapped in a
        // WeakReference as its UserSMSIView.
        WeakReference<UserSMSIView> weakReference = new WeakReference<>(this);
        userPresenter = new UserPresenter(this,weakReference);
        policePresenter = new PolicePresenter(this);
        // Both presenters are registered as lifecycle observers, so they receive this activity's
        // lifecycle events.
        getLifecycle().addObserver(userPresenter);
        getLifecycle().addObserver(policePresenter);
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    /**
     * 完成点击回调
     * @param view
     */
    public void completeClick(View view){
        // Checks run in order: phone empty, code empty, phone format. The first failure shows its
        // toast and stops, so an empty phone with an empty code reports only the phone.
        phone = etPhone.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_phone, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_verify_cdoe, Toast.LENGTH_LONG).show();
            return;
        }
        if(!RegexUtils.isMobileExact(phone)){
            ToastUtils.makeText(AcceleratorApplication.getContext(), R.string.text_please_input_correct_phone, Toast.LENGTH_LONG).show();
            return;
        }
        // The dialing prefix "86" is always passed as a fixed value, alongside the number and the
        // code.
        userPresenter.veritySms("86",phone,verifyCode);
    }



    @Override
    public int layoutID() {
        return R.layout.activity_security_phonesetting_layout;
    }

    @Override
    public void onSendSMSTick(long tick) {
        // Greys the button, shows the tick value in its label and disables it, so no second code
        // can be requested while the count runs.
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(PhoneSettingActivity.this,R.color.color_999999));
        btnDendVerifyCode.setText(PhoneSettingActivity.this.getString(R.string.text_get_verify_code_count,tick+""));
        btnDendVerifyCode.setEnabled(false);
        btnDendVerifyCode.setClickable(false);
    }

    @Override
    public void onSendSmsFinish() {
        // Restores the active colour and the send label and re-enables the button, undoing
        // onSendSMSTick.
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(PhoneSettingActivity.this,R.color.color_fd8a24));
        btnDendVerifyCode.setText(PhoneSettingActivity.this.getString(R.string.text_send_sms));
        btnDendVerifyCode.setEnabled(true);
        btnDendVerifyCode.setClickable(true);
    }

    @Override
    public void onVerifySuccess() {
        // Only modify mode binds the number after verification.
        if(VIEWTAG == MODIFYPHONE){
            // The code is read from the field again at this point, while the phone is the value
            // saved in completeClick.
            policePresenter.offlineBind(phone,"PHONE",etVerifyCode.getText().toString(),new LoadListener(){
                @Override
                public void onLoadStart() {
                    // The load dialog opens on start and is dismissed only in onLoadFinish.
                    LoadDialog.show(PhoneSettingActivity.this);
                }

                @Override
                public void onLoadFinish(Object obj) {
                    LoadDialog.dismiss(PhoneSettingActivity.this);
                    ToastUtils.makeText(AcceleratorApplication.getContext(),R.string.text_modify_success,Toast.LENGTH_LONG).show();
                    // A caller that started this screen for a result gets RESULT_OK and the new
                    // number under the "phone" key.
                    setResult(RESULT_OK,new Intent().putExtra("phone",phone));
                    finish();
                }
            });
        }else if(VIEWTAG == VALIPHONE){

        }
    }


}
