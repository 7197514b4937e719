/*
 * Holds the pay password, the amount and the recipient id for a transfer, all as Strings. The
 * count is not parsed here, so any text is kept as given, including text that is not a number.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 转账到会员请求参数
 */
public class TransferAcceleratorDouRequest implements Serializable {
    private String payPassword;
    private String count;
    private String toUserId;

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * Includes every field in the returned text, payPassword too, each one in single quotes.
     */
    @Override
    public String toString() {
        return "TransferAcceleratorDouRequest{" +
                "payPassword='" + payPassword + '\'' +
                ", count='" + count + '\'' +
                ", toUserId='" + toUserId + '\'' +
                '}';
    }
}
