package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for the pool data of one account.
 */
public class UserOrePoolRequest implements Serializable {

    private String aId; //	账户
    private String type; //	币种

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
