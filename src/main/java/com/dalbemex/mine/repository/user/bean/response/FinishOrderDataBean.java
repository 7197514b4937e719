/*
 * One order record, read-only from Java code because only getters are declared. It pairs display
 * fields (image address, name, count) with the order and trade numbers, the pay method, a sign
 * string and an expiry flag. Each getter returns its field unchanged, with no conversion or
 * checks.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;

/**
 * 一条订单；payMethod "1" 为支付宝，"2" 为豆支付，createAt 为毫秒。
 */
public class FinishOrderDataBean implements Serializable {
    private int id;
    private String imgUrl;
    private String name;
    private String orderNo;
    private long createAt;
    private int orderCount;
    private boolean haveExpired;
    private String outTradeNo;
    private String payMethod;
    private String sign;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public boolean isHaveExpired() {
        return haveExpired;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getSign() {
        return sign;
    }
}
