/*
 * Request body for creating an order, built through setters only.
 */
package com.dalbemex.home.repository.bean.request;

/**
 * 创建支付订单：商品 id、数量、支付方式（"1" 支付宝，"2" 豆）
 */
public class CreatePayOrderRequest {
    private int id;
    private int count;
    /**
     * A string here, while PayDataBean keeps the pay type as an int.
     */
    private String payMethod;

    public void setId(int id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
}
