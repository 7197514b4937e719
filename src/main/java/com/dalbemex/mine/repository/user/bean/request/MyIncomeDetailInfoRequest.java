/*
 * Carries one string that selects which income kind to list; no values are fixed here.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 收益明细，incomeType 为收益种类。
 */
public class MyIncomeDetailInfoRequest implements Serializable {
    private String incomeType;

    public void setIncomeType(String incomeType) {
        this.incomeType = incomeType;
    }
}
