/*
 * Holds the whole-network summary emitted by MiningRepository.requestFullNetState for one coin
 * type. Each value is kept as a String, so any unit or formatting inside it passes through
 * unchanged and must be parsed before any arithmetic.
 */
package com.dalbemex.mining.repository.bean.response;

import java.io.Serializable;

public class FullNetworkStateResult implements Serializable {

    private String networkComputePower; //网络算力
    private String minePoolComputePower; //矿池算力
    private String dailyIncome; //日收益

    public String getNetworkComputePower() {
        return networkComputePower;
    }

    public void setNetworkComputePower(String networkComputePower) {
        this.networkComputePower = networkComputePower;
    }

    public String getMinePoolComputePower() {
        return minePoolComputePower;
    }

    public void setMinePoolComputePower(String minePoolComputePower) {
        this.minePoolComputePower = minePoolComputePower;
    }

    public String getDailyIncome() {
        return dailyIncome;
    }

    public void setDailyIncome(String dailyIncome) {
        this.dailyIncome = dailyIncome;
    }
}
