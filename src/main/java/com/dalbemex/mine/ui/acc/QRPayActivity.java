/*
 * Lets the signed-in user send an amount of "dou" to another user. The recipient's profile arrives
 * in the launching Intent under KEY_DATA. initData shows that user, closes the screen when the
 * profile is missing or is the current user, and stores the recipient uid in userID. A button
 * click parses the typed amount into douCount and, only when it is positive, opens a password
 * dialog. Confirming the dialog calls requestTransfer, which sends douCount, the hashed password
 * and userID through CommonApi, with a loading dialog shown until the reply.
 */
package com.dalbemex.mine.ui.acc;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.OtherUserResponse;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.home.view.BaseOptions;
import com.dalbemex.home.view.ClearEditText;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.repository.user.bean.request.TransferAcceleratorDouRequest;
import com.dalbemex.mine.view.user.XTCircleImageView;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlator.component.base.activity.BaseActivity;

public class QRPayActivity extends BaseActivity {
    Button btnTransfer;
    InputPwdDialog phoneDialog;
    private TextView tv_pay_to, tv_user_uid;
    private ClearEditText edt_input_uid;
    private XTCircleImageView ivHead;
    /**
     * Written on each button click before the dialog opens, and read later by requestTransfer, so
     * the amount sent is the one parsed at the last click.
     */
    double douCount = 0;
    /**
     * Empty until initData has passed the self-transfer check; requestTransfer sends it as the
     * recipient id.
     */
    String userID = "";

    /**
     * Intent extra key under which callers must put the recipient as a serializable
     * OtherUserResponse.
     */
    public static final String KEY_DATA = "result";


    @Override
    public void initView() {
        setCenterTitle("付款");
        setLeftImageView(R.mipmap.icon_nav_back);
        btnTransfer = findViewById(R.id.btn_transfer);
        tv_pay_to = findViewById(R.id.tv_pay_to);
        ivHead = findViewById(R.id.lv_head);
        tv_user_uid = findViewById(R.id.tv_user_uid);
        edt_input_uid = findViewById(R.id.edt_input_uid);
    }

    @Override
    public void initListener() {
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = edt_input_uid.getText().toString();
                if (TextUtils.isEmpty(count)) {
                    ToastUtils.shortToast(QRPayActivity.this, "请输入转出豆的数量");
                    return;
                }
                try {
                    // Any text Double.valueOf can't parse falls back to 0 below. For example,
                    // "abc" becomes 0 and gets the toast, and "-3" fails the > 0 test the same
                    // way.
                    douCount = Double.valueOf(count);
                } catch (NumberFormatException e) {
                    douCount = 0;
                }
                if (douCount > 0) {
                    showDialog();
                } else {
                    ToastUtils.shortToast(QRPayActivity.this, "请输入转出豆的数量");
                }
            }
        });
    }

    @Override
    public void initData() {
        OtherUserResponse response = (OtherUserResponse) getIntent().getSerializableExtra(KEY_DATA);
        if (response == null) {
            finish();
            return;
        }
        tv_pay_to.setText(response.getNickname());
        tv_user_uid.setText(response.getUid());

        // Starting from an empty string keeps the equals call below from failing when no user info
        // is stored; an empty uid then simply won't match the recipient.
        String uId = "";
        UserInfoResponse userInfoResponse = LoginManager.getInstance().getUserInfoJson();
        if (userInfoResponse != null) {
            uId = userInfoResponse.getUid();
        }
        // Stops a transfer to oneself before userID is ever set, so requestTransfer can't target
        // the current user.
        if (uId.equals(response.getUid())) {
            ToastUtils.shortToast(this, "收豆用户不能是自己！");
            finish();
            return;
        }
        userID = response.getUid();

        ImageLoader.getInstance().displayImage(response.getHeadPortrait(), ivHead);
        ImageLoader.getInstance().displayImage(
                response.getHeadPortrait(), ivHead,
                BaseOptions.getInstance().getAvatarOptions());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * 请输入密码
     */
    private void showDialog() {
        // A new dialog is built on every valid click and replaces the previous reference.
        phoneDialog = new InputPwdDialog(this, "", "确定");
        phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel and outside-touch disabled, only leftClick or rightClick close the dialog.
        phoneDialog.setCancelable(false);
        phoneDialog.setCanceledOnTouchOutside(false);
        phoneDialog.setOnCancelListener(null);
        phoneDialog.show();
        phoneDialog.setClickListenerInterface(new InputPwdDialog.ClickListenerInterface() {
            @Override
            public void leftClick() {
                QRPayActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }

            @Override
            public void rightClick(String phone) {
                // The text entered in the dialog is forwarded as the payment password.
                requestTransfer(phone);
                QRPayActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }
        });
    }

    private void requestTransfer(String password) {
        TransferAcceleratorDouRequest douRequest = new TransferAcceleratorDouRequest();
        // Concatenating the double gives its Java string form, so an input of "5" is sent as
        // "5.0".
        douRequest.setCount("" + douCount);
        // Only the value returned by EncryptUtils.mD5Encrypt is put in the request, not the text
        // as typed.
        douRequest.setPayPassword(EncryptUtils.mD5Encrypt(password));
        douRequest.setToUserId(userID);

        CommonApi.reqTransferAcceleratorDouData(douRequest, new AbsRequestData4Net() {

            @Override
            public void onLoadStart() {
                LoadDialog.show(QRPayActivity.this);
            }

            @Override
            public void onRequestErrData(Object errData) {
                // The loading dialog is closed first on both outcomes, even when there is no error
                // data to show.
                LoadDialog.dismiss(QRPayActivity.this);
                if (errData == null) {
                    return;
                }
                // The server's message is shown when present; otherwise a generic retry toast
                // appears.
                BaseResult result = (BaseResult) errData;
                if (!TextUtils.isEmpty(result.getMsg())) {
                    ToastUtils.shortToast(QRPayActivity.this, result.getMsg());
                } else {
                    ToastUtils.shortToast(QRPayActivity.this, "转豆失败,请重试！");
                }
            }

            @Override
            public void onRequestSuccData(Object succData) {
                LoadDialog.dismiss(QRPayActivity.this);
                ToastUtils.shortToast(QRPayActivity.this, "转豆成功");
                // The screen closes after a successful transfer, so a second tap can't resend the
                // same amount.
                finish();
            }
        });
    }

    @Override
    public int layoutID() {
        return R.layout.activity_qr_pay;
    }
}
