package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for creating a group of one account and coin.
 */
public class AddGroupingRequest implements Serializable {

    private String groupName; //	分组名称
    private String accountId; //	账户
    private String currencyType; //	币种 0 BTC 1 ETH

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
