/*
 * Header view that shows valid and invalid miner counts, real-time and 24-hour hashrate with a
 * unit suffix, and a title chosen from the coin type. It inflates its own layout in every
 * constructor. One of its two buttons opens MinerManagerActivity and passes on the symbolType
 * field; the other opens PowerCallPoliceActivity. The symbolType argument of setData changes only
 * the title, so setSymbolType must be called separately to change what the button passes on.
 */
package com.dalbemex.mining.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.mine.ui.activity.PowerCallPoliceActivity;
import com.dalbemex.mining.ui.activity.MinerManagerActivity;

public class MinerWithCoinCalculateView extends RelativeLayout implements View.OnClickListener {

    // 我的矿机
    private Button btnMinerManager;
    // 算力警报
    private Button btnHashrateWarningSetting;

    // 有效矿机数
    private TextView tvValidMinerNum;
    // 失效矿机数
    private TextView tvInvalidMinerNum;

    // 实时算力
    private TextView tvRealTimeHashrateNum;
    // 24平均算力
    private TextView tvTwentyFourAverageHashrateNum;

    // head title
    private TextView tvHashrateTitle;

    /**
     * Sent with the miner-manager click; it stays 0 unless setSymbolType is called.
     */
    private int symbolType = 0;

    /**
     * All three constructors call initView, so the view works whether it is built in code or
     * inflated from XML.
     */
    public MinerWithCoinCalculateView(Context context) {
        super(context);
        initView(context);
    }

    public MinerWithCoinCalculateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public MinerWithCoinCalculateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setSymbolType(int symbolType) {
        this.symbolType = symbolType;
    }

    private void initView(Context context) {
        // Inflates with this view as the root, so the children attach under this RelativeLayout.
        // The findViewById lookups below work only after this step.
        inflate(context, R.layout.mining_miner_coin_calculate_layout, this);
        btnMinerManager = findViewById(R.id.btn_miner_manager);
        btnHashrateWarningSetting = findViewById(R.id.btn_hashrate_warning_setting);
        tvValidMinerNum = findViewById(R.id.tv_valid_miner_num);
        tvInvalidMinerNum = findViewById(R.id.tv_invalid_miner_num);
        tvRealTimeHashrateNum = findViewById(R.id.tv_real_time_hashrate_num);
        tvTwentyFourAverageHashrateNum = findViewById(R.id.tv_twenty_four_average_hashrate_num);
        tvHashrateTitle = findViewById(R.id.tv_hashrate_title);
        btnMinerManager.setOnClickListener(this);
        btnHashrateWarningSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_miner_manager:
                Intent intent = new Intent(getContext(), MinerManagerActivity.class);
                // The receiving activity reads the value under the key "symbolType".
                intent.putExtra("symbolType", symbolType);
                getContext().startActivity(intent);
                break;
            case R.id.btn_hashrate_warning_setting:
                Intent alarm = new Intent(getContext(), PowerCallPoliceActivity.class);
                getContext().startActivity(alarm);
                break;
        }
    }


    public void setData(String validMinerNum, String invalidMinerNum,
                        String realTimeHashrate, String twentyFourAverageHashrate, int symbolType) {

        // Each value gets a space and a unit appended, so "12.5" is shown as "12.5 GH/S" for
        // real-time and "12.5 GH/s" for the 24-hour average.
        String unit = "GH/S";
        String unit24Hashrate = "GH/s";

        String symbolName = "BTC";

        // Only 0 gives BTC; any other value, such as 1 or -1, gives ETH.
        if (symbolType == 0) {
            symbolName = "BTC";
        } else {
            symbolName = "ETH";
        }

        tvValidMinerNum.setText(validMinerNum);
        tvInvalidMinerNum.setText(invalidMinerNum);

        tvRealTimeHashrateNum.setText(realTimeHashrate + " " + unit);
        tvTwentyFourAverageHashrateNum.setText(twentyFourAverageHashrate + " " + unit24Hashrate);

        // The title is the symbol name followed by the fixed label meaning real-time hashrate, for
        // example "BTC实时算力".
        tvHashrateTitle.setText(symbolName + "实时算力");

    }
}
