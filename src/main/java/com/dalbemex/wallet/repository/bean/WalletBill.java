package com.dalbemex.wallet.repository.bean;

import java.io.Serializable;

/**
 * One row of the bill list; every value is shown as it arrives.
 */
public class WalletBill implements Serializable {

    private String tradeTime; //	交易时间
    private String tradeWayDesc; //	交易方式
    private String amount; //	金额
    private String statusDesc; //	状态

    public String getTradeTime() {
        return tradeTime;
    }

    public String getTradeWayDesc() {
        return tradeWayDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
