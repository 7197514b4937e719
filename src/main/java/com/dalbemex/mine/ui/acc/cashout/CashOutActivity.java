/*
 * Runs the withdrawal screen: it reads the bank list from the bank.json asset on a background
 * thread and hands it to a main-thread Handler that fills bankListData, prefills the form from the
 * last successful request saved in preferences, and validates the entered amount against the
 * wallet balance. A valid form becomes a CashOutRequest, which the password dialog completes with
 * an MD5 hash of the pay password before CommonApi sends it. On success the request, with the
 * password cleared, is saved under cash_data so the next visit restores the fields.
 * currentBankName and currentBankNo are shared by the bank picker, the restore step and the
 * request builder.
 */
package com.dalbemex.mine.ui.acc.cashout;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.home.view.ClearEditText;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.repository.user.bean.request.CashOutRequest;
import com.dalbemex.mine.ui.acc.CashOutRecordActivity;
import com.dalbemex.mine.ui.acc.InputPwdDialog;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.JsonUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.dalbemex.utils.DefaultToast;
import com.dalbemex.utils.GetAssetsUtils;
import com.dalbemex.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 提现
 */
public class CashOutActivity extends BaseActivity {

    TextView btnRight;
    ClearEditText etUserName;

    TextView tvWallet;

    Button btnTransfer;

    CheckedTextView ctx_select_bank;
    View viewBankParent;

    ClearEditText edt_input_cash_no;
    ClearEditText edt_input_bank_detail;
    ClearEditText edt_input_cash_num;
    InputPwdDialog phoneDialog;

    UserInfoResponse userInfoResponse;

    /**
     * Default bank until the user picks one or a saved request overrides it; these two values go
     * into every request, so they must be changed together.
     */
    String currentBankName="中国银行";
    String currentBankNo="10001";

    @Override
    public int layoutID() {
        return R.layout.activity_cash_out;
    }

    @Override
    public void initView() {
        setCenterTitle("提现");
        btnRight = setTitleRightTxt("提现记录");
        setLeftImageView(R.mipmap.icon_nav_back);

        tvWallet = findViewById(R.id.tv_wallet_count);
        btnTransfer = findViewById(R.id.btn_transfer);
        viewBankParent = findViewById(R.id.rl_top3);
        ctx_select_bank = findViewById(R.id.ctx_select_bank);

        etUserName = findViewById(R.id.edt_input_uid);
        edt_input_cash_no = findViewById(R.id.edt_input_cash_no);
        edt_input_bank_detail = findViewById(R.id.edt_input_bank_detail);
        edt_input_cash_num = findViewById(R.id.edt_input_cash_num);

    }

    @Override
    public void initListener() {
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CashOutActivity.this, CashOutRecordActivity.class);
                startActivity(intent);
            }
        });

        ctx_select_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click and given the shared bankListData; if the
                // asset has not finished loading, the list is empty and the popup shows no rows.
                final SelectBankPopupWindow popupWindow = new SelectBankPopupWindow(CashOutActivity.this,ctx_select_bank);
                popupWindow.chaptersAdapter.setListData(bankListData, 0);
                popupWindow.chaptersAdapter.notifyDataSetChanged();

                popupWindow.show();
                // The listener is attached after show, on the popup's list view; position indexes
                // bankListData directly because the adapter shows that same list in order.
                popupWindow.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ctx_select_bank.setText(bankListData.get(position).getBank_name());
                        currentBankName=bankListData.get(position).getBank_name();
                        currentBankNo=bankListData.get(position).getBank_no();
                        popupWindow.dismiss();
                    }
                });
            }
        });

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accountUser = etUserName.getText().toString();
                String bankNo = edt_input_cash_no.getText().toString();
                String bankDetailName = edt_input_bank_detail.getText().toString();
                String bankCashNum = edt_input_cash_num.getText().toString();
                // Fields are checked top to bottom and the first empty one stops the click with
                // its own toast.
                if (TextUtils.isEmpty(accountUser)) {
                    DefaultToast.makeText(CashOutActivity.this, "请输入收款人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(bankNo)) {
                    DefaultToast.makeText(CashOutActivity.this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(bankDetailName)) {
                    DefaultToast.makeText(CashOutActivity.this, "请输入支行信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(bankCashNum)) {
                    DefaultToast.makeText(CashOutActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                long bankCashNumLong = Long.valueOf(bankCashNum);
                // Accepts only multiples of 50 from 50 up: 150 passes (150 % 50 == 0), 120 fails
                // with remainder 20, and 0 fails the > 49 test.
                if (bankCashNumLong > 49 && bankCashNumLong % 50 == 0) {
                    double moneyNum = 0;
                    // If the balance cannot be read, moneyNum stays 0, so every amount that passed
                    // the multiple-of-50 test is treated as above the balance.
                    try {
                        moneyNum = Double.valueOf(userInfoResponse.getWalletAmount());
                    } catch (Exception ex) {
                    }

                    if (userInfoResponse != null && bankCashNumLong <= moneyNum) {
                        CashOutRequest cashOutRequest = new CashOutRequest();
                        cashOutRequest.setBankCardNo(bankNo);
                        cashOutRequest.setBankName(currentBankName);
                        cashOutRequest.setCardHolder(accountUser);
                        // The form takes whole units and the request carries hundredths: entering
                        // 150 sends 15000.
                        cashOutRequest.setWithdrawAmount(bankCashNumLong * 100);
                        cashOutRequest.setBranchBankName(bankDetailName);
                        cashOutRequest.setBankNo(currentBankNo);

                        // The request is not sent yet; the dialog adds the pay password and
                        // submits it.
                        showDialog(cashOutRequest);

                    } else {
                        DefaultToast.makeText(CashOutActivity.this, "输入的提现金额大于钱包余额！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DefaultToast.makeText(CashOutActivity.this, "提现金额必须是50或50的倍数", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 银行数据
     */
    private static final int LOAD_BANK_DATA_SUCC = 1;
    /**
     * The asset is read off the main thread; the JSON string is passed back through mHandler so
     * parsing and view updates run on the main thread.
     */
    private void loadBankData() {
        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                String bankJson = GetAssetsUtils.getOriginalFundData(CashOutActivity.this, "bank.json");
                Message msg = new Message();
                msg.what = LOAD_BANK_DATA_SUCC;
                msg.obj = bankJson;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(networkTask).start();
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * tied to the main thread's looper and handleMessage runs there; a message is handled only
     * after initData has returned.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_BANK_DATA_SUCC) {
                String obj = (String) msg.obj;
                if (TextUtils.isEmpty(obj)) {
                    return;
                }

                // A parse failure leaves objArray null, which skips the loop and leaves the list
                // empty.
                JSONArray objArray = null;
                try {
                    objArray = new JSONArray(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (objArray != null && objArray.length() > 0) {
                    for (int i = 0; i < objArray.length(); i++) {
                        BankBean bankBean = new BankBean();
                        // Each entry is parsed on its own, so one malformed bank is skipped
                        // without dropping the rest.
                        String json = objArray.opt(i).toString();
                        try {
                            bankBean = GetAssetsUtils.parseJsonWithGson(json, BankBean.class);
                            bankListData.add(bankBean);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Runs after initData, so the label shows the restored bank name when a saved
                // request exists, or the default otherwise.
                if (bankListData.size() > 0) {
                    ctx_select_bank.setText(currentBankName);
                }
            }
        }
    };
    /**
     * Appended to only by mHandler and read by the bank picker; it is never cleared, so initData
     * loads the asset only while it is empty.
     */
    List<BankBean> bankListData = new ArrayList<>();

    @Override
    public void initData() {

        if (bankListData.size() == 0) {
            loadBankData();
        }

        // The balance shown here and checked on submit comes from this cached object, read once
        // per initData.
        userInfoResponse = LoginManager.getInstance().getUserInfoJson();
        if (userInfoResponse != null) {
            tvWallet.setText("钱包可用余额：" + userInfoResponse.getWalletAmount() + "元");
        }

        // cash_data holds the JSON of the last successful request, written in onRequestSuccData.
        String saveCashData = PreferenceUtils.getPrefString(this, "cash_data", "");
        if (!TextUtils.isEmpty(saveCashData)) {
            Gson gson = new Gson();
            // Unreadable saved JSON is ignored, leaving the default bank and empty fields.
            try {
                CashOutRequest cashOutRequest = gson.fromJson(saveCashData, CashOutRequest.class);
                if (cashOutRequest != null) {
                    // Restoring the bank name and number keeps the next request consistent with
                    // the label set below; the amount is left blank so every withdrawal is entered
                    // fresh.
                    currentBankName=cashOutRequest.getBankName();
                    currentBankNo=cashOutRequest.getBankNo();
                    etUserName.setText(cashOutRequest.getCardHolder());
                    edt_input_cash_no.setText(cashOutRequest.getBankCardNo());
                    edt_input_bank_detail.setText(cashOutRequest.getBranchBankName());
                    edt_input_cash_num.setText("");
                    ctx_select_bank.setText(cashOutRequest.getBankName());
                }

            } catch (Exception exception) {
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The request object is captured by the listener and mutated there; the dialog cannot be
     * closed by back or outside taps, only by its two buttons.
     */
    private void showDialog(CashOutRequest cashOutRequest) {
        phoneDialog = new InputPwdDialog(this, "", "确定");
        phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        phoneDialog.setCancelable(false); // 不点击取消按钮是否消失
        phoneDialog.setCanceledOnTouchOutside(false);    //点击空白处无法关闭对话框
        phoneDialog.setOnCancelListener(null);
        phoneDialog.show();
        phoneDialog.setClickListenerInterface(new InputPwdDialog.ClickListenerInterface() {

            @Override
            public void leftClick() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }

            @Override
            public void rightClick(String pwd) {
                // An empty password keeps the dialog open so the user can retry.
                if (TextUtils.isEmpty(pwd)) {
                    DefaultToast.makeText(CashOutActivity.this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the MD5 hash of the password is put in the request.
                cashOutRequest.setPayPassword(EncryptUtils.mD5Encrypt(pwd));
                cashOutRequest4Net(cashOutRequest);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // The dialog closes as soon as the request is started, without waiting for its
                // outcome; results arrive as toasts from cashOutRequest4Net.
                phoneDialog.dismiss();
            }
        });
    }

    /**
     * Shows the loading dialog when the request starts and dismisses it on both success and error.
     */
    private void cashOutRequest4Net(CashOutRequest cashOutRequest) {
        CommonApi.reqCashOutData(cashOutRequest, new AbsRequestData4Net() {
            @Override
            public void onRequestErrData(Object errData) {
                LoadDialog.dismiss(CashOutActivity.this);
                // With no error object the loader is closed but no message is shown.
                if (errData == null) {
                    return;
                }
                BaseResult errDataMessages = (BaseResult) errData;
                // The server's message is preferred; a generic retry toast covers an empty one.
                if (TextUtils.isEmpty(errDataMessages.getMsg())) {
                    DefaultToast.makeText(CashOutActivity.this, "提现请求失败，请重试！", Toast.LENGTH_SHORT).show();
                } else {
                    DefaultToast.makeText(CashOutActivity.this, errDataMessages.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadStart() {
                LoadDialog.show(CashOutActivity.this);
            }

            @Override
            public void onRequestSuccData(Object sucData) {
                cashOutRequest.setPayPassword(null); // 支付密码不存
                // The saved request includes the amount, but initData clears that field on
                // restore.
                String cashDataStr = JsonUtils.beanToJson(cashOutRequest);
                PreferenceUtils.setPrefString(CashOutActivity.this, "cash_data", cashDataStr);

                LoadDialog.dismiss(CashOutActivity.this);
                DefaultToast.makeText(CashOutActivity.this, "已提交提现申请", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
