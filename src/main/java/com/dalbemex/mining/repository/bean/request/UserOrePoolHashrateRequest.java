package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for the pool hashrate of one account over a time range.
 */
public class UserOrePoolHashrateRequest implements Serializable {

    private String aId; //	账户
    private String timeType; //	时间类型
    private String type; //	币种

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
