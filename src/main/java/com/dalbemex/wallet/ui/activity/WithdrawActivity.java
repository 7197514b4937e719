/*
 * Collects a withdrawal address, amount and pay password, requires an SMS code, and submits the
 * withdrawal through WalletPresenter. The send-code button checks the form and asks the presenter
 * to text the user's phone; each countdown tick in onSendSMSTick marks the code as sent and keeps
 * the button disabled until onSendSmsFinish. The withdraw button checks everything again, requires
 * that a code was sent, and asks the presenter to verify the code. onVerifySuccess then submits
 * the withdrawal with the MD5 of the pay password and closes the screen on success. balance,
 * typeName and currencyType start from the intent's Wallet and change when another coin is picked
 * in the popup.
 */
package com.dalbemex.wallet.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.common.widget.popwindow.SmallSimplePopWindow;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.kernel.data.storage.bean.WalletName;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.mine.view.user.UserSMSIView;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.dalbemex.wallet.presenter.WalletPresenter;
import com.dalbemex.wallet.repository.bean.Wallet;
import com.ixlator.component.base.activity.BaseActivity;
import com.ixlator.component.qrcode.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener, UserSMSIView {
    private ImageView lvQr;
    /**
     * Request code for the camera permission dialog raised in hasCameraPermission.
     */
    final int PERMISSION_REQUEST_CODE = 99;
    /**
     * Request code for the scanner activity, matched in onActivityResult.
     */
    final int REQUEST_CODE = 110;
    private TextView tvBalance;
    private TextView tvAllIn;
    private EditText etAddress;
    private EditText etMoney;
    private EditText etPaypass;
    private EditText etVerifyCode;
    private Button btnDendVerifyCode;
    private Button btnWithdraw;
    private WalletPresenter mPresenter;
    /**
     * address, money and paypass hold the text read at the last button tap, and onVerifySuccess
     * later submits exactly these values.
     */
    private String address;
    private String money;
    private String paypass;
    private String verifyCode;
    private Wallet wallet;
    /**
     * Kept as text; it is parsed with Double.parseDouble for the balance checks and copied as-is
     * into the amount field by the "all in" tap.
     */
    private String balance;
    private String typeName;
    private int currencyType;
    private RelativeLayout typeNameSwitch;
    private SmallSimplePopWindow mSmallSimplePopWindow;
    private TextView tvTitle;
    private RelativeLayout rlColose;
    private ArrayList<String> typeNameList = new ArrayList<>();


    @Override
    public int layoutID() {
        return R.layout.activity_withdraw_layout;
    }

    @Override
    public void initView() {
        tvBalance = findViewById(R.id.tv_balance);
        tvAllIn = findViewById(R.id.tv_all_in);
        lvQr = findViewById(R.id.lv_qr);
        etAddress = findViewById(R.id.et_address);
        etMoney = findViewById(R.id.et_money);
        etPaypass = findViewById(R.id.et_paypass);
        etVerifyCode = findViewById(R.id.et_verify_code);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        btnDendVerifyCode = findViewById(R.id.btn_sendCode);
        typeNameSwitch = findViewById(R.id.rl_typename_title);
        tvTitle = findViewById(R.id.tv_typeName);
        rlColose = findViewById(R.id.rl_close);
    }

    @Override
    public void initListener() {
        lvQr.setOnClickListener(this);
        typeNameSwitch.setOnClickListener(this);
        tvAllIn.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        btnDendVerifyCode.setOnClickListener(this);
        rlColose.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Expects a Wallet under "wallet"; its balance, name and currency type are the starting
        // selection.
        wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        balance = wallet.getBalance();
        typeName = wallet.getWalletName();
        currencyType = wallet.getCurrencyType();
        // Shown as the balance, a space and the coin name, e.g. "12.5" and a name give "12.5
        // name".
        tvBalance.setText(balance + " " + typeName);
        initTypeName();
        // The presenter reports SMS ticks, finish and verification back through this weak
        // reference to the UserSMSIView side.
        WeakReference<UserSMSIView> weakReference = new WeakReference<UserSMSIView>(this);
        mPresenter = new WalletPresenter(this, weakReference);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_qr:
                scanQRCode();
                break;
            case R.id.btn_sendCode:
                address = etAddress.getText().toString();
                money = etMoney.getText().toString();
                paypass = etPaypass.getText().toString();
                // Checks run in order, and the first one that fails shows its toast and stops the
                // tap.
                if (RegexUtils.isNullOrEmpty(address)) {
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_input_addrss, Toast.LENGTH_LONG).show();
                    return;
                }
                if (RegexUtils.isNullOrEmpty(money)) {
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_input_money, Toast.LENGTH_LONG).show();
                    return;
                }
                if (RegexUtils.isNullOrEmpty(paypass)) {
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_input_paypass, Toast.LENGTH_LONG).show();
                    return;
                }
                // Written as !(x > 0) so it also rejects "NaN", because NaN > 0 is false. "0" and
                // "-1" fail as well, and so does text that is no number (amountOf gives NaN).
                if (!(amountOf(money) > 0)) {
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_input_greater_than0, Toast.LENGTH_LONG).show();
                    return;
                }
                // Compares the numeric balance with the amount, e.g. balance "10" against amount
                // "10.5" is rejected, while an equal amount passes.
                if (Double.parseDouble(balance) < Double.parseDouble(money)){
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_nsufficient_available_balance, Toast.LENGTH_LONG).show();
                    return;
                }
                // Sends the code to the phone number captured when the activity object was
                // created; the amount checks above must pass first.
                mPresenter.sendSms(phone);
                break;
            case R.id.btn_withdraw:
                address = etAddress.getText().toString();
                money = etMoney.getText().toString();
                paypass = etPaypass.getText().toString();
                verifyCode = etVerifyCode.getText().toString();
                if (RegexUtils.isNullOrEmpty(address)) {
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_input_addrss, Toast.LENGTH_LONG).show();
                    return;
                }
                if (RegexUtils.isNullOrEmpty(money)) {
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_input_money, Toast.LENGTH_LONG).show();
                    return;
                }
                if (RegexUtils.isNullOrEmpty(paypass)) {
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_input_paypass, Toast.LENGTH_LONG).show();
                    return;
                }
                if (RegexUtils.isNullOrEmpty(verifyCode)) {
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_input_verify_cdoe, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!(amountOf(money) > 0)) {
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_input_greater_than0, Toast.LENGTH_LONG).show();
                    return;
                }
                if (Double.parseDouble(balance) < Double.parseDouble(money)){
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_nsufficient_available_balance, Toast.LENGTH_LONG).show();
                    return;
                }
                // This becomes true only after the first countdown tick, so a tap before any code
                // was sent stops here.
                if (!isSendCodeSuccess){
                    ToastUtils.makeText(WithdrawActivity.this, R.string.text_please_send_code, Toast.LENGTH_LONG).show();
                    return;
                }
                // the withdrawal itself is submitted in onVerifySuccess
                mPresenter.veritySms("86",phone,verifyCode);
                break;
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_typename_title:
                // Entries read "name + withdraw label"; the position picked indexes the stored
                // wallet name list, which is in the same order.
                mSmallSimplePopWindow = new SmallSimplePopWindow(this);
                mSmallSimplePopWindow.setData(typeNameList);
                mSmallSimplePopWindow.showPopWindow(typeNameSwitch, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                mSmallSimplePopWindow.setOnItemClickListener(pos -> {
                    tvTitle.setText(mSmallSimplePopWindow.getItem(pos));
                    // Switching the coin replaces balance, name and currency but leaves the typed
                    // amount and address as they are.
                    balance = UserPreferences.getWalletNameList().get(pos).getMoney();
                    typeName = UserPreferences.getWalletNameList().get(pos).getName();
                    currencyType = UserPreferences.getWalletNameList().get(pos).getCurrencyType();
                    tvBalance.setText(balance + " " + typeName);
                });
                break;
            case R.id.tv_all_in:
                // Copies the balance text exactly, so the amount equals the balance and passes the
                // balance check.
                etMoney.setText(balance);
                break;
        }

    }

    /** The typed amount, or NaN when the text is no number (a lone "."). */
    private static double amountOf(String money) {
        // Checked through amountOf before the later parseDouble(money) calls, so those calls only
        // see text that parses.
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private void initTypeName() {
        String typeName;
        for (WalletName walletName : UserPreferences.getWalletNameList()) {
            // Each entry is the coin name plus the localized withdraw label. The title is set to
            // the entry whose name matches the intent's wallet; if none matches, the title keeps
            // its layout text.
            typeName = walletName.getName() + getString(R.string.text_withdraw);
            typeNameList.add(typeName);
            if (walletName.getName().equals(wallet.getWalletName())) {
                tvTitle.setText(typeName);
            }
        }
    }

    private void scanQRCode() {
        // When permission is missing, hasCameraPermission has already asked for it. A toast is
        // shown, and the user must tap again after granting, because nothing here opens the
        // scanner once permission comes back.
        if (hasCameraPermission()) {
            Intent openCameraIntent = new Intent(this, CaptureActivity.class);
            openCameraIntent.putExtra("capture.activity.extra.title", getResources().getString(R.string.ab_scan_qr_page_title));
            openCameraIntent.putExtra("capture.activity.extra.rect.bottom.text", getResources().getString(R.string.ab_qrcode_scan_des));
            startActivityForResult(openCameraIntent, REQUEST_CODE);
        } else {
            ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), R.string.t_no_camera_permission, Toast.LENGTH_LONG).show();
        }
    }

    private boolean hasCameraPermission() {
        // Below API 23 the camera permission is granted at install, so this returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CODE);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned intent with a non-empty "result" extra fills the
        // address.
        if (requestCode == REQUEST_CODE && data != null) {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                etAddress.setText(result);
                // Puts the cursor at the end of the scanned address.
                etAddress.setSelection(result.length());
            }
        }
    }

    @Override
    public boolean isShowStatusBar() {
        return false;
    }


    /**
     * Field initializers run when the activity object is constructed, before onCreate, so the
     * phone is read once from the stored user at that point.
     */
    private String phone = UserPreferences.getUser().getPhone();
    private boolean isSendCodeSuccess = false;

    @Override
    public void onSendSMSTick(long tick) {
        // Every tick sets the flag again and shows the remaining count, e.g. a tick of 42 is shown
        // in the button text while the button stays disabled.
        isSendCodeSuccess = true;
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        btnDendVerifyCode.setText(getString(R.string.text_get_verify_code_count, "" + tick));
        btnDendVerifyCode.setEnabled(false);
        btnDendVerifyCode.setClickable(false);
    }

    @Override
    public void onSendSmsFinish() {
        // Restores the button's colour, text and clickability when the countdown ends, so another
        // code can be requested.
        btnDendVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.color_fd8a24));
        btnDendVerifyCode.setText(getString(R.string.text_send_sms));
        btnDendVerifyCode.setEnabled(true);
        btnDendVerifyCode.setClickable(true);
    }

    @Override
    public void onVerifySuccess() {
        // Sends the address, amount and pay password read at the last withdraw tap, with whichever
        // currency is selected at this moment.
        mPresenter.withdraw(address, money, currencyType, EncryptUtils.mD5Encrypt(paypass), new LoadListener() {
            @Override
            public void onLoadStart() {
                // A loading dialog covers the screen while the request runs.
                LoadDialog.show(WithdrawActivity.this);
            }

            @Override
            public void onLoadFinish(Object data) {
                // Only onLoadStart and onLoadFinish are overridden here. On finish the dialog is
                // dismissed, a success toast is shown and the screen closes.
                LoadDialog.dismiss(WithdrawActivity.this);
                ToastUtils.makeText(WithdrawActivity.this, R.string.text_commit_withdraw_success, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
