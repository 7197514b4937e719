/*
 * One transfer record, read-only, kept Serializable so it can be passed in an intent extra.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;

/**
 * 划转记录一项：douToWallet 为 true 表示豆转钱包。createAt 为毫秒
 */
public class ChangeCashRecordDataBean implements Serializable {
    private boolean douToWallet;
    /**
     * The amount is kept as text, as received, with no numeric parsing here.
     */
    private String amount;
    private long createAt;

    public boolean isDouToWallet() {
        return douToWallet;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateAt() {
        return createAt;
    }
}
