/*
 * One income record; the amount stays a String as received, and both getters return their fields
 * unchanged.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;

/**
 * 一条收益明细，createAt 为毫秒。
 */
public class IncomeDetailDataBean implements Serializable {
    private String incomeDou;
    private long createAt;

    public String getIncomeDou() {
        return incomeDou;
    }

    public long getCreateAt() {
        return createAt;
    }
}
