/*
 * Request body for moving an amount between beans and the wallet, built through setters only.
 */
package com.dalbemex.home.repository.bean.request;

/**
 * 划转：数量、方向（true 为豆转钱包）、md5 后的支付密码
 */
public class ChangeCashRequest {
    /**
     * The amount is sent as a string, so no numeric checks happen here.
     */
    private String amount;
    private boolean douToWallet;
    private String payPassword;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDouToWallet(boolean douToWallet) {
        this.douToWallet = douToWallet;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
