/*
 * Immutable wallet entry set only through the constructor.
 */
package com.dalbemex.kernel.data.storage.bean;

/**
 * 钱包名（本地缓存列表项）
 */
public class WalletName {
    private String name;
    /**
     * An int code for the currency kind, while the balance is a string.
     */
    private int currencyType;
    private String money;

    public WalletName(String name, int currencyType, String money) {
        this.name = name;
        this.currencyType = currencyType;
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public String getMoney() {
        return money;
    }
}
