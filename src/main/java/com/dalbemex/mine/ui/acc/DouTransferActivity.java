/*
 * Lets the user send a count of beans to another user by UID and shows the current balance passed
 * in by the caller. initData parses the balance from the launching Intent and closes the screen
 * when it is missing or not positive. Tapping transfer checks the UID and the amount, then opens
 * an InputPwdDialog. Its confirm callback hands the typed password to requestTransfer, which posts
 * the request through CommonApi and reports the result in toasts. The right title text opens the
 * transfer history screen.
 */
package com.dalbemex.mine.ui.acc;

import android.content.Intent;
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
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.home.view.ClearEditText;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.repository.user.bean.request.TransferAcceleratorDouRequest;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

/**
 * 类的功能: 转账豆。
 */
public class DouTransferActivity extends BaseActivity {

    private Button btnTransfer;
    private ClearEditText edt_input_uid;
    private ClearEditText edt_input_dou;
    private TextView tv_dou;
    /**
     * Reassigned by each showDialog call; both dialog callbacks dismiss it through this field.
     */
    InputPwdDialog    phoneDialog;

    /**
     * The extra must hold a String, since initData reads it with getStringExtra and parses it as a
     * number.
     */
    public static final String KEY_TOTAL_DOU = "total_dou_key";
    /**
     * Set only by initData; it decides whether the screen stays open.
     */
    double totalDou = 0.0;
    @Override
    public int layoutID() {
        return R.layout.activity_dou_transfer;
    }

    @Override
    public void initView() {
        setCenterTitle("加速豆转账");
        setLeftImageView(R.mipmap.icon_nav_back);

        btnTransfer = findViewById(R.id.btn_transfer);
        edt_input_uid = findViewById(R.id.edt_input_uid);
        tv_dou = findViewById(R.id.tv_dou);
        edt_input_dou = findViewById(R.id.edt_input_dou);

        // initListener dereferences this field, so it needs initView to have run first.
        tvRightText = setTitleRightTxt("明细");
    }

    TextView tvRightText;

    @Override
    public void initListener() {
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DouTransferActivity.this, DouTransferDetailActivity.class);
                startActivity(intent);
            }
        });
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toUserId = edt_input_uid.getText().toString();
                if (TextUtils.isEmpty(toUserId)) {
                    ToastUtils.shortToast(DouTransferActivity.this, "请输入好友uid");
                    return;
                }
                UserInfoResponse userInfo = LoginManager.getInstance().getUserInfoJson();
                // Falls back to an empty string when no user info is stored, so the self-transfer
                // check only blocks a UID equal to the logged-in one.
                String currentUserId = "";
                if (userInfo != null) {
                    currentUserId = userInfo.getUid();
                }
                if (currentUserId.equals(toUserId)) {
                    ToastUtils.shortToast(DouTransferActivity.this, "收豆用户不能是自己！");
                    return;
                }
                String douCount = edt_input_dou.getText().toString();
                if (TextUtils.isEmpty(douCount)) {
                    ToastUtils.shortToast(DouTransferActivity.this, "请输入转豆数量");
                    return;
                }
                // An unparsable amount leaves dou at 0, so it takes the same rejection branch as
                // "0" or "-3"; "12.5" parses to 12.5 and passes.
                double dou = 0;
                try {
                    dou = Double.valueOf(douCount);
                } catch (NumberFormatException e) {
                }
                if (dou > 0) {
                    // The amount is forwarded as the string the user typed, not the parsed double.
                    showDialog(toUserId, douCount);
                } else {
                    ToastUtils.shortToast(DouTransferActivity.this, "请输入转豆数量");
                    return;
                }

            }
        });
    }

    @Override
    public void initData() {
        // A missing extra gives null, and Double.valueOf(null) throws a NullPointerException,
        // which the catch below turns into finish().
        String douCount = getIntent().getStringExtra(KEY_TOTAL_DOU);
        try {
            totalDou = Double.valueOf(douCount);
        } catch (Exception e) {
            finish();
            return;
        }
        // For example "0" or "-1" parse fine but still close the screen.
        if (totalDou <= 0) {
            finish();
            return;
        }
        // Shows the raw extra string rather than the parsed totalDou.
        tv_dou.setText(douCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showDialog(final String userId, final String douCount) {
        // The empty left label keeps the layout's default text, because InputPwdDialog only
        // overrides non-empty labels.
        phoneDialog = new InputPwdDialog(this, "", "确定");
        phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With back-press and outside-touch cancel turned off, only the two dialog buttons can
        // close it.
        phoneDialog.setCancelable(false);
        phoneDialog.setCanceledOnTouchOutside(false);
        phoneDialog.setOnCancelListener(null);
        phoneDialog.show();
        // Setting the listener after show() still works, because the dialog reads the listener
        // field only when a button is tapped.
        phoneDialog.setClickListenerInterface(new InputPwdDialog.ClickListenerInterface() {
            @Override
            public void leftClick() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }

            @Override
            public void rightClick(String strMobile) {
                // The request starts before the dialog is dismissed, and the dialog closes
                // whatever the request's outcome.
                requestTransfer(userId, douCount, strMobile);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }

        });
    }

    private void requestTransfer(String transferUserId, String transferDouCount, String payPsw) {

        TransferAcceleratorDouRequest request = new TransferAcceleratorDouRequest();
        request.setCount(transferDouCount);
        // Only the output of EncryptUtils.mD5Encrypt for the typed password is put in the request.
        request.setPayPassword(EncryptUtils.mD5Encrypt(payPsw));
        request.setToUserId(transferUserId);

        CommonApi.reqTransferAcceleratorDouData(request, new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                LoadDialog.show(DouTransferActivity.this);
            }

            @Override
            public void onRequestErrData(Object o) {

                LoadDialog.dismiss(DouTransferActivity.this);
                // A null error object only closes the loading dialog and shows no message.
                if (o == null) {
                    return;
                }
                // A non-null error object is treated as a BaseResult and its message is shown.
                BaseResult baseResult = (BaseResult) o;
                if (baseResult != null) {
                    ToastUtils.shortToast(DouTransferActivity.this, baseResult.getMsg());
                } else {
                    ToastUtils.shortToast(DouTransferActivity.this, "转豆失败,请重试！");
                }
            }

            @Override
            public void onRequestSuccData(Object o) {
                LoadDialog.dismiss(DouTransferActivity.this);
                ToastUtils.shortToast(DouTransferActivity.this, "转豆成功");
                // Clearing both inputs makes the user enter a fresh UID and amount before another
                // transfer.
                edt_input_uid.setText("");
                edt_input_dou.setText("");
            }
        });

    }
}
