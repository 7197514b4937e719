/*
 * Request body carrying the trade number after payment.
 */
package com.dalbemex.home.repository.bean.request;

/**
 * 支付宝支付后通知服务器的订单号
 */
public class PayAfterRequest {
    private String outTradeNo;

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
