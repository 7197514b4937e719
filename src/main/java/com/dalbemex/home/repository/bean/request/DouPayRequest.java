/*
 * Request body for paying an order with beans, built through setters only.
 */
package com.dalbemex.home.repository.bean.request;

/**
 * 用豆支付订单：订单 id 和 md5 后的支付密码
 */
public class DouPayRequest {
    private int orderId;
    private String payPassword;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
