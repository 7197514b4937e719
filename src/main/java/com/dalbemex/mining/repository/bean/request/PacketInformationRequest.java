package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for the group list of one account and coin.
 */
public class PacketInformationRequest implements Serializable {

    private String accountId; //	账户
    private String currencyType; //	币种 0 BTC 1 ETH

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
