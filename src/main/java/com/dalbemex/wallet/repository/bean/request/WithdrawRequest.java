package com.dalbemex.wallet.repository.bean.request;

import java.io.Serializable;

/**
 * Request for withdrawing an amount of one coin to an address.
 */
public class WithdrawRequest implements Serializable {

    private String address; //	提现地址
    private String amount; //	金额
    private int currencyType; //	币种
    private String payPassword; //	支付密码

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
