package com.dalbemex.wallet.repository.bean;

import java.io.Serializable;

/**
 * One coin wallet of the wallet list. Passed to ProfitBillActivity and WithdrawActivity as the
 * Serializable extra "wallet".
 */
public class Wallet implements Serializable {

    private int currencyType; //	币种
    private String walletName; //	钱包名称
    private String balance; //	余额

    public int getCurrencyType() {
        return currencyType;
    }

    public String getWalletName() {
        return walletName;
    }

    public String getBalance() {
        return balance;
    }
}
