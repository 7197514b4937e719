/*
 * Reusable dialog whose body is chosen by the tag passed to the constructor: plain content text,
 * or an input panel for an account name, a payment password pair or a group name. The chained
 * setters only store values, and onCreate applies them when the dialog is first shown, so they
 * must be called before that. The right button checks the active panel's input and passes it to
 * the listener. Neither button dismisses the dialog, so the listener receives the dialog and must
 * close it itself.
 */
package com.dalbemex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.R;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;

public class OverallDiglog extends Dialog {

    /**
     * Lets the anonymous click listeners pass this dialog to the callbacks.
     */
    private OverallDiglog instance = null;

    private String title;
    private String content;
    /**
     * Default button labels, replaced by setButtonText or by the single-side setters.
     */
    private String leftText = "取消";
    private String rightText = "确定";

    private boolean isLeftBtnVisible = true;
    private boolean isRightBtnVisible = true;
    private boolean isCanncel = true;

    /**
     * The constructor always overwrites this default. A tag that matches none of the constants
     * falls through to the plain content branch in initView and to the argument-less onRightClick.
     */
    private int DIGLOGTAG = 5;

    /**
     * 每种状态的弹窗对应不同的内容
     */
    public static final int POWERCALLPOLICE = 1;
    public static final int ADDACCOUNT = 2;       //添加账号
    public static final int ADDPAYPASS = 3;       //添加支付密码 及 设置支付密码
    public static final int VERSIONUPDATE = 4;    //版本更新
    public static final int CONTENT = 5;         //默认显示内容
    public static final int GROUPING = 6;         //添加分组

    private LinearLayout setPowerCallPolice;
    private LinearLayout addAccount;
    private LinearLayout setPaypass;
    private LinearLayout addGrouping;

    private TextView mTitle;   //标题
    private TextView mContent; //内容
    private Button mLeftText;  //左边按钮
    private Button mRightText; //右边按钮

    private EditText etAccountName; //添加账号

    private EditText etPaypass;     //支付密码
    private EditText etTwoPaypass;  //再次输入一遍支付密码

    private EditText etGrouping;
    private Context mContext;

    public OverallDiglog(Context context,int dialogTag) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        instance = this;
        this.DIGLOGTAG = dialogTag;
    }

    public OverallDiglog setTitle(String title){
        this.title = title;
        return instance;
    }

    public OverallDiglog setContent( String content){
        this.content = content;
        return instance;
    }

    public OverallDiglog setCancel(boolean isCanncel){
        this.isCanncel = isCanncel;
        return instance;
    }

    /**
     * Needs at least two arguments: the first sets the left label and the second the right. Fewer
     * arguments throw ArrayIndexOutOfBoundsException, and any extra ones are ignored.
     */
    public OverallDiglog setButtonText(String ...args) {
        this.leftText = args[0];
        this.rightText = args[1];
        return instance;
    }

    public OverallDiglog setLeftButtonText( String leftText) {
        this.leftText = leftText;
        return instance;
    }

    public OverallDiglog setLeftButtonVisibility(boolean isLeftBtnVisible) {
        this.isLeftBtnVisible = isLeftBtnVisible;
        return instance;
    }

    public OverallDiglog setRightButtonVisibility(boolean isRightBtnVisible) {
        this.isRightBtnVisible = isRightBtnVisible;
        return instance;
    }

    public OverallDiglog setRightButtonText( String rightText) {
        this.rightText = rightText;
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overall_dialog);
        setCanceledOnTouchOutside(false);
        // setCancel's value is applied only here, so changing it after the first show does not
        // alter back-press behaviour.
        setCancelable(isCanncel);

        mTitle = (TextView) findViewById(R.id.mTitle);
        mContent = (TextView) findViewById(R.id.mContent);
        mLeftText = (Button) findViewById(R.id.leftButton);
        mRightText = (Button) findViewById(R.id.rightButton);
        initView();
        initListener();
    }

    private void initView(){

        mTitle.setText(title);

        // Each input panel is looked up only in its own mode, so the other modes' views stay null
        // in this instance. The right-button handler reads only the current mode's fields.
        if(DIGLOGTAG == POWERCALLPOLICE){

            setPowerCallPolice = (LinearLayout) findViewById(R.id.setPowerCallPolice);

            mContent.setVisibility(View.GONE);
            setPowerCallPolice.setVisibility(View.VISIBLE);

        }else if(DIGLOGTAG == ADDACCOUNT){

            addAccount = (LinearLayout) findViewById(R.id.addAccount);
            etAccountName = (EditText) findViewById(R.id.et_accountName);

            mContent.setVisibility(View.GONE);
            addAccount.setVisibility(View.VISIBLE);

        }else if(DIGLOGTAG == ADDPAYPASS){

            setPaypass = (LinearLayout) findViewById(R.id.setPayPass);
            etPaypass = (EditText) findViewById(R.id.et_paypass);
            etTwoPaypass = (EditText) findViewById(R.id.et_two_paypass);

            mContent.setVisibility(View.GONE);
            setPaypass.setVisibility(View.VISIBLE);

        }else if(DIGLOGTAG == VERSIONUPDATE){

            mRightText.setText("立即升级");
            mContent.setText(content);
        }else if(DIGLOGTAG == GROUPING){

            addGrouping = (LinearLayout) findViewById(R.id.addGrouping);
            etGrouping = (EditText) findViewById(R.id.et_grouping);

            addGrouping.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.GONE);
            mRightText.setText("保存");
            mContent.setText(content);

        }else{
            mContent.setText(content);
        }

        mLeftText.setText(leftText);
        mRightText.setText(rightText);

        // Hidden buttons use GONE, so they take up no space in the layout.
        if(! isLeftBtnVisible){
            mLeftText.setVisibility(View.GONE);
        }
        if(! isRightBtnVisible){
            mRightText.setVisibility(View.GONE);
        }
    }


    private void  initListener(){
        mLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is called without a null check, so setButtonOnClickListener must be
                // called before either button is clicked.
                mListener.onLeftClick(instance);
            }
        });

        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 if(DIGLOGTAG == ADDACCOUNT){

                    String accountName =  etAccountName.getText().toString();

                    // Names shorter than four characters, including an empty one, show the
                    // minimum-length toast and the listener is not called. For example, "abc"
                    // stops here and "abcd" continues.
                    if(accountName.length() < 4) {
                        ToastUtils
                                .makeText(mContext,R.string.text_username_min_length, Toast.LENGTH_LONG)
                                .show();
                        return ;
                    }

                    if (RegexUtils.isNullOrEmpty(accountName)) {
                        ToastUtils
                                .makeText(mContext,R.string.text_please_input_username, Toast.LENGTH_LONG)
                                .show();
                        return ;
                    }

                    mListener.onRightClick(instance,accountName);

                 }else if(DIGLOGTAG == ADDPAYPASS){

                    String paypass =  etPaypass.getText().toString();
                    String twoPaypass =  etTwoPaypass.getText().toString();

                    if (RegexUtils.isNullOrEmpty(paypass)) {
                        ToastUtils
                                .makeText(mContext,R.string.text_please_input_paypass, Toast.LENGTH_LONG)
                                .show();
                        return ;
                    }

                    // Both entries must match exactly, so "123456" against "12345" shows the
                    // mismatch toast. Once they match, the second entry is sent, and it equals the
                    // first.
                    if (!paypass.equals(twoPaypass)) {
                        ToastUtils
                                .makeText(mContext,R.string.text_verify_affirm_pwd, Toast.LENGTH_LONG)
                                .show();
                        return ;
                    }

                    mListener.onRightClick(instance,twoPaypass);
                }else if(DIGLOGTAG == GROUPING){

                    String grouping =  etGrouping.getText().toString();

                    if (RegexUtils.isNullOrEmpty(grouping)) {
                        ToastUtils
                                .makeText(mContext,R.string.text_please_input_grouping_name, Toast.LENGTH_LONG)
                                .show();
                        return ;
                    }
                    mListener.onRightClick(instance,grouping);
                }else{
                    // The content, version-update and power-call-police modes, and any unknown
                    // tag, use the argument-less callback.
                    mListener.onRightClick(instance);
                }

            }
        });
    }


    /**
     * Every callback does nothing by default, so a subclass overrides only what its mode uses: the
     * varargs onRightClick for the input modes and the single-argument one otherwise.
     */
    public static abstract class ButtonOnClickListener {
        public void onLeftClick(OverallDiglog diglog) {

        }

        public void onRightClick(OverallDiglog diglog) {

        }

        public void onRightClick(OverallDiglog diglog ,String... args ) {

        }
    }

    private ButtonOnClickListener mListener = null;

    public OverallDiglog setButtonOnClickListener(final ButtonOnClickListener listener) {
        this.mListener = listener;
        return instance;
    }


}
