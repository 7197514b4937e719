/*
 * Mutable holder that collects the choices for one purchase before an order is placed. No field is
 * checked here; a count of zero or a negative price passes through unchanged. The price is a
 * double.
 */
package com.dalbemex.alipay;

/**
 * 下单数据：商品 id、单价、数量和支付方式（1 支付宝，2 豆）。
 */
public class PayDataBean {
    private int id;
    private double price;
    /**
     * Only the two codes named above are described; this class accepts any int.
     */
    private int payType;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
