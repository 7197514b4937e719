/*
 * A screen that moves an entered amount between the user's "钱包余额" (wallet balance) and "加速豆"
 * balances, one direction at a time. The swap icon flips the labels, the unit and the douToWallet
 * flag together. The transfer button checks the amount against the cached userInfoResponse, then
 * opens a payment-password dialog. Confirming it sends the amount, direction and MD5-hashed
 * password. On success the field is cleared and user info is fetched again so the shown balance
 * and later checks use server values. The text watcher keeps the input to at most two decimals and
 * rewrites leading zeros.
 */
package com.dalbemex.mine.ui.acc.change;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.home.repository.bean.request.ChangeCashRequest;
import com.dalbemex.home.view.ClearEditText;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.ui.acc.InputPwdDialog;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

/**
 * <pre>
 *     Desc    : 划转
 * </pre>
 */

public class ChangeCashActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private Button btnTransfer;
    private ImageView ivChange;
    private TextView tvFrom;
    private TextView tvTo;
    private TextView tvBalances;
    private ClearEditText edt_input_num;
    private TextView tvFull;
    private TextView tvUnit;
    private TextView btnTitleRight;
    /**
     * Cached snapshot of the user's balances, used both for display and for the amount check.
     * initData loads it from LoginManager and refreshCashData replaces it after a successful
     * transfer.
     */
    UserInfoResponse userInfoResponse = null;
    /**
     * Transfer direction: false sends wallet money to 加速豆, true the reverse. It changes only in
     * the swap-icon branch of onClick and always together with the from-label, and refreshCashData
     * reads the label rather than this flag.
     */
    boolean douToWallet = false;

    @Override
    public void initView() {
        setCenterTitle( "划转");
        btnTitleRight =  setTitleRightTxt( "划转记录");
        //改变titlebar左边的图片
        setLeftImageView(R.mipmap.icon_nav_back);
        btnTransfer = (Button) findViewById(R.id.btn_transfer);
        ivChange = (ImageView) findViewById(R.id.iv_chang_view);
        tvFrom = (TextView) findViewById(R.id.tv_from_name);
        tvTo = (TextView) findViewById(R.id.tv_to_name);
        tvBalances = (TextView) findViewById(R.id.tv_cash_num);
        edt_input_num = (ClearEditText) findViewById(R.id.edt_input_num);
        tvFull = (TextView) findViewById(R.id.tv_full);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
    }

    @Override
    public void initListener() {
        ivChange.setOnClickListener(this);
        btnTransfer.setOnClickListener(this);
        edt_input_num.addTextChangedListener(this);
        tvFull.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without cached user info there is no balance to show or check against, so the screen
        // closes. The return keeps the balance line below from dereferencing null.
        userInfoResponse = LoginManager.getInstance().getUserInfoJson();
        if(userInfoResponse == null) {
            finish();
            return;
        }
         // The screen opens in the wallet-to-豆 direction (douToWallet false), so the wallet amount
         // and the 元 unit are shown first.
         tvBalances.setText(userInfoResponse.getWalletAmount() + "元");
    }

    @Override
    public int layoutID() {
        return R.layout.activity_change_cash;
    }

    InputPwdDialog phoneDialog;

    /**
     * 显示支付密码输入dialog
     */
    private void showDialog(boolean toWallet, String countNum) {
        // A new dialog is built on every transfer tap and stored in phoneDialog, replacing any
        // earlier reference.
        phoneDialog = new InputPwdDialog(this, "", "确定");
        phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close the dialog, so only its left or right button ends
        // it.
        phoneDialog.setCancelable(false);
        phoneDialog.setCanceledOnTouchOutside(false);
        phoneDialog.setOnCancelListener(null);
        phoneDialog.show();
        phoneDialog.setClickListenerInterface(new InputPwdDialog.ClickListenerInterface() {

            @Override
            public void leftClick() {
                // The soft keyboard is hidden before dismissing so it does not stay open over the
                // activity.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }

            @Override
            public void rightClick(String pwd) {
                // The direction is read from the douToWallet field when the user confirms, while
                // countNum is the amount captured when the dialog opened. The request starts
                // before the dialog is dismissed.
                requestChangeCash(douToWallet,countNum,pwd);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_transfer://划转按钮
                // The raw text is checked only for emptiness here. The truncation and leading-zero
                // rules in onTextChanged have already shaped it.
                String countNum = edt_input_num.getText().toString();
                if (TextUtils.isEmpty(countNum)) {
                    ToastUtils.shortToast(ChangeCashActivity.this, "请输入划转数量");
                    return;
                }
                if (douToWallet){
                    // The amount may not exceed the balance of the source side. For example, with
                    // a 豆 balance of 10.5, an input of 10.50 passes and 10.51 shows the re-enter
                    // toast without opening the dialog.
                    if (!(Double.valueOf(countNum) <= Double.valueOf(userInfoResponse.getTotalDou()))){
                        ToastUtils.shortToast(ChangeCashActivity.this, "请重新输入划转数量");
                        return;
                    }
                    showDialog(douToWallet,countNum);//调用划转接口
                }else{
                    if (!(Double.valueOf(countNum) <= Double.valueOf(userInfoResponse.getWalletAmount()))){
                        ToastUtils.shortToast(ChangeCashActivity.this, "请重新输入划转数量");
                        return;
                    }
                    showDialog(douToWallet,countNum);//调用划转接口
                }


                break;
            case R.id.iv_chang_view://切换划转内容
                // The current direction is read from the from-label text, and the flag, unit and
                // balance line are all switched to match it.
                if ("钱包余额".equals(tvFrom.getText().toString())) {
                    tvFrom.setText("加速豆");
                    tvTo.setText("钱包余额");
                    tvUnit.setText("豆");
                    douToWallet = true;
                    tvBalances.setText(userInfoResponse.getTotalDou()+ "豆");
                } else {
                    tvFrom.setText("钱包余额");
                    tvTo.setText("加速豆");
                    tvUnit.setText("元");
                    douToWallet = false;
                    tvBalances.setText(userInfoResponse.getWalletAmount() + "元");
                }

                break;
            case R.id.tv_full:
                if (douToWallet){
                    // Fills the field with the whole source balance. setText runs onTextChanged,
                    // so a balance such as 12.3456 ends up in the field as 12.34.
                    edt_input_num.setText(userInfoResponse.getTotalDou());
                }else{
                    edt_input_num.setText(userInfoResponse.getWalletAmount());
                }
                break;

            case R.id.tv_title_right_txt:
                startActivity(new Intent(this,ChangeRecordActivity.class));
                break;

        }
    }

    /**
     * 划转接口
     */
    private void requestChangeCash(boolean douToWallet,String countNum,String payPwd) {
        // The request carries the amount string exactly as typed, the direction and an MD5 hash of
        // the payment password. The plain password is not placed in the request.
        ChangeCashRequest changeCashRequest = new ChangeCashRequest();
        changeCashRequest.setAmount(countNum);
        changeCashRequest.setDouToWallet(douToWallet);
        changeCashRequest.setPayPassword(EncryptUtils.mD5Encrypt(payPwd));
        CommonApi.reqChangeCashData(changeCashRequest, new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                LoadDialog.show(ChangeCashActivity.this);
            }

            @Override
            public void onRequestErrData(Object data) {
                // The loading dialog is closed first. A non-null error payload is treated as a
                // BaseResult and its message is shown, and null falls back to a generic failure
                // toast.
                LoadDialog.dismiss(ChangeCashActivity.this);
                BaseResult params = null;
                if (data != null) {
                    params = (BaseResult) data;
                    ToastUtils.shortToast(ChangeCashActivity.this, params.getMsg());
                } else {
                    ToastUtils.shortToast(ChangeCashActivity.this, "划转失败，请重试！");
                }
            }

            @Override
            public void onRequestSuccData(Object data) {
                LoadDialog.dismiss(ChangeCashActivity.this);
                ToastUtils.shortToast(ChangeCashActivity.this, "划转成功！");
                // Clearing the field runs onTextChanged on an empty string, which matches none of
                // its rules.
                edt_input_num.setText("");
                refreshCashData();
            }
        });
    }

    /**
     * Fetches user info again after a transfer and replaces the cached snapshot, so the next limit
     * check uses fresh balances. Only success is handled: a null result or a failed request keeps
     * the old snapshot and display. The unit shown follows the current from-label.
     */
    private void refreshCashData(){
        CommonApi.getUserInfoData(new AbsRequestData4Net(){
            @Override
            public void onRequestSuccData(Object entity) {
                if (entity == null) {
                    return;
                }
                userInfoResponse =(UserInfoResponse) entity;
                if (userInfoResponse != null) {
                    if ("钱包余额".equals(tvFrom.getText().toString())) {
                        tvBalances.setText(userInfoResponse.getWalletAmount() + "元");
                    } else {
                        tvBalances.setText(userInfoResponse.getTotalDou()+"豆");
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cuts anything past two decimals. For "3.456", the dot is at index 1 and 5-1-1=3 is
        // greater than 2, so the text becomes substring(0,4)="3.45" with the cursor at the end.
        // That setText re-enters this method with text that now passes.
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                edt_input_num.setText(s);
                edt_input_num.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot. substring(0) is the whole trimmed
        // string.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            edt_input_num.setText(s);
            edt_input_num.setSelection(2);
        }

        // A leading zero not followed by a dot is reduced to the zero alone. For example, "07"
        // becomes "0", so further digits cannot follow a leading zero until a dot is typed.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                edt_input_num.setText(s.subSequence(0, 1));
                edt_input_num.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
