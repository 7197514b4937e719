package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for the network state of one coin.
 */
public class FullNetworkStateRequest implements Serializable {

    private String currencyType; //	币种

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
