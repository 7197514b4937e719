package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for the mining addresses of one coin.
 */
public class MiningAddressRequest implements Serializable {

    private String currencyType; //	币种

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
