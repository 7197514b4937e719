package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for the worker totals of one account and coin.
 */
public class UserMinerDetailRequest implements Serializable {

    private String aId; //	账户
    private String type; //	币种

    public void setAId(String aId) {
        this.aId = aId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
