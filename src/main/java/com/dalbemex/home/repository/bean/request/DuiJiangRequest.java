/*
 * Request body carrying the winning number to redeem.
 */
package com.dalbemex.home.repository.bean.request;

/**
 * 夺宝兑奖的中奖编号
 */
public class DuiJiangRequest {
    private String winPrizeNo;

    public void setWinPrizeNo(String winPrizeNo) {
        this.winPrizeNo = winPrizeNo;
    }
}
