/*
 * One read-only transfer record between two users, kept Serializable for intent extras.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;

/**
 * 转豆明细一项。fromUserId 与当前用户 uid（字符串）比较，故为字符串。createAt 为毫秒
 */
public class DouTransferDetailDataBean implements Serializable {
    private String fromUserId;
    private String toUserId;
    /**
     * Like the user ids, the amount stays a string, so callers format or parse it themselves.
     */
    private String amount;
    private long createAt;

    public String getFromUserId() {
        return fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateAt() {
        return createAt;
    }
}
