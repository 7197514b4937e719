/*
 * Holds the miner summary emitted by MiningRepository.requestUserMinerDeatilData: valid and
 * invalid miner counts and a hashrate, all as Strings, so the counts must be parsed before adding
 * or comparing them.
 */
package com.dalbemex.mining.repository.bean.response;

import java.io.Serializable;

public class UserMinerDetailResult implements Serializable {
    private String validMiner;
    private String invalidMiner;
    private String hashrate;

    public String getValidMiner() {
        return validMiner;
    }

    public void setValidMiner(String validMiner) {
        this.validMiner = validMiner;
    }

    public String getInvalidMiner() {
        return invalidMiner;
    }

    public void setInvalidMiner(String invalidMiner) {
        this.invalidMiner = invalidMiner;
    }

    public String getHashrate() {
        return hashrate;
    }

    public void setHashrate(String hashrate) {
        this.hashrate = hashrate;
    }

}
