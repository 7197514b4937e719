package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for the income of one account between two times.
 */
public class MinerIncomeRequest implements Serializable {

    private String type; //	币种
    private String aId; //	账户
    private String startTime; //	开始时间
    private String endTime; //	结束时间
    private String profitType; //	收益类型

    public void setType(String type) {
        this.type = type;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setProfitType(String profitType) {
        this.profitType = profitType;
    }
}
