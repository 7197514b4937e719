/*
 * Dialog that lets the user choose how many accelerators to buy and a payment method before
 * submitting an order. Its view is built in onCreate, which resets the count in the PayDataBean to
 * 1. The plus and minus buttons change number, and updateUiData copies it into the bean with a new
 * total, while the radio group writes the pay type into the same bean. The left and right buttons
 * call the ClickListenerInterface, the right one handing over the filled bean, and then close the
 * dialog.
 */
package com.dalbemex.home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.alipay.PayDataBean;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.repository.bean.reponse.AccelerateResponse;
import com.dalbemex.uikit.widget.ToastUtils;

public class SubmitOrderDialog extends Dialog {
    Button btn_reduce, btn_add;
    TextView et_number;
    /**
     * Chosen quantity, kept between 1 and the limit checked by the add button.
     */
    int number = 1;
    TextView tv_price, tv_total_price;
    private Context context;
    private PayDataBean payDataBean;
    RadioGroup radio_group;
    RadioButton radiobtn_alipay, radiobtn_ye;

    /**
     * The bean is held by reference, so the count and pay type set later are seen by whoever
     * passed it in.
     */
    public SubmitOrderDialog(Context context,PayDataBean payDataBean) {
        super(context);
        this.context = context;
        if (payDataBean == null){
            dismiss();
            return;
        }
        this.payDataBean = payDataBean;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Widgets exist only once the dialog is first shown, because this runs from onCreate. The
        // count starts at 1, and both price labels show the single-unit price.
        View view = LayoutInflater.from(context).inflate(R.layout.dig_submit_order_alert, null);
        setContentView(view);
        btn_reduce= view.findViewById(R.id.btn_reduce);
        btn_add= view.findViewById(R.id.btn_add);
        et_number= view.findViewById(R.id.et_number);
        tv_price= view.findViewById(R.id.tv_price);
        tv_total_price= view.findViewById(R.id.tv_total_price);
        radio_group= view.findViewById(R.id.radio_group);
        radiobtn_alipay= view.findViewById(R.id.radiobtn_alipay);
        radiobtn_ye= view.findViewById(R.id.radiobtn_ye);
        TextView btnLeft = view.findViewById(R.id.tvBtnLeft);
        TextView btnRight = view.findViewById(R.id.tvBtnRight);
        et_number.setText("1");
        payDataBean.setCount(1);
        tv_price.setText(payDataBean.getPrice()+"元");
        tv_total_price.setText(payDataBean.getPrice()+"元");
        btn_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 1: an order needs at least one accelerator.
                if (number > 1) {
                    number = number - 1;
                    updateUiData();
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap is three accelerators per account, minus those already held across the
                // three speed types. For example, holding 1 gives a limit of 2, so number goes
                // from 1 to 2 and the next tap shows the toast. With no stored accelerator info
                // the tap does nothing.
                AccelerateResponse accelerateResponse = LoginManager.getInstance().getAcceleratorInfoJson();
                if (accelerateResponse != null) {
                    int total = accelerateResponse.getFastSpeedCount() + accelerateResponse.getHighSpeedCount() + accelerateResponse.getLightSpeedCount();
                    if (number < 3 - total) {
                        number = number + 1;
                        updateUiData();
                    } else {
                        ToastUtils.shortToast(context, "您的账户购买的加速器已达到上限！");
                    }
                }
            }
        });

        btnLeft.setOnClickListener(new ClickListener());
        btnRight.setOnClickListener(new ClickListener());

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any choice other than the Alipay button counts as paying with the DOU type.
                if (radiobtn_alipay.isChecked()) {
                    payDataBean.setPayType(HomeFragment.PAY_TYPE_ALIPAY);
                } else {
                    payDataBean.setPayType(HomeFragment.PAY_TYPE_DOU);
                }
            }
        });
    }

    /**
     * Writes number to the label and parses it back, so count equals number. The total is unit
     * price × count, so a price of 10 and a count of 3 give a total of 30. The bean's count is
     * updated for the right-button callback.
     */
    private void updateUiData() {
        et_number.setText(String.valueOf(number));//设置显示框中的值
        int count = Integer.valueOf(et_number.getText().toString());
        double totalPrice;
        totalPrice = payDataBean.getPrice() * count;
        tv_total_price.setText(totalPrice + "元");
        payDataBean.setCount(count);
    }

    /**
     * Shared by both bottom buttons, which it tells apart by view id; each branch notifies the
     * callback before dismissing.
     */
    public class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvBtnLeft:
                    clickListenerInterface.leftClick();
                    dismiss();
                    break;
                case R.id.tvBtnRight:
                    clickListenerInterface.rightClick(payDataBean);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 回调函数
     *
     */
    public interface ClickListenerInterface {

        public void leftClick();

        /**
         * Receives the bean holding the chosen count and pay type.
         */
        public void rightClick(PayDataBean payDataBean);

    }

    /**
     * Must be set before either bottom button is tapped, since ClickListener calls it without a
     * null check.
     */
    public void setClickListenerInterface(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private ClickListenerInterface clickListenerInterface;

}
