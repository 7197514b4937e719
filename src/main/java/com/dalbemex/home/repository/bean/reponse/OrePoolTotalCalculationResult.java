/*
 * Carries a summary of totals for a pool together with a time series of entries, each pairing a
 * time label with a hash rate and a reject rate. Every scalar value is held as a string. The
 * nested entries are Serializable, so the whole object can go through Java serialization. There is
 * no logic beyond getters and setters.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;
import java.util.ArrayList;

public class OrePoolTotalCalculationResult implements Serializable {
    private String threeDay;
    private String sevenDay;
    private String thirtyDay;
    private String luckyTotal;
    private String validWorkers;
    private String hashrate;
    /**
     * Starts as an empty list, so getList is non-null unless setList(null) is called. The
     * pool-list result differs here, because its list starts as null.
     */
    private ArrayList<ListEntity> list = new ArrayList<>();
    private String bitNumber;
    private String blockNumber;

    public String getThreeDay() {
        return threeDay;
    }

    public void setThreeDay(String threeDay) {
        this.threeDay = threeDay;
    }

    public String getSevenDay() {
        return sevenDay;
    }

    public void setSevenDay(String sevenDay) {
        this.sevenDay = sevenDay;
    }

    public String getThirtyDay() {
        return thirtyDay;
    }

    public void setThirtyDay(String thirtyDay) {
        this.thirtyDay = thirtyDay;
    }

    public String getLuckyTotal() {
        return luckyTotal;
    }

    public void setLuckyTotal(String luckyTotal) {
        this.luckyTotal = luckyTotal;
    }

    public String getValidWorkers() {
        return validWorkers;
    }

    public void setValidWorkers(String validWorkers) {
        this.validWorkers = validWorkers;
    }

    public String getHashrate() {
        return hashrate;
    }

    public void setHashrate(String hashrate) {
        this.hashrate = hashrate;
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    /**
     * Stores the reference it is given rather than copying the contents, so later changes to the
     * caller's list show through getList.
     */
    public void setList(ArrayList<ListEntity> list) {
        this.list = list;
    }

    public String getBitNumber() {
        return bitNumber;
    }

    public void setBitNumber(String bitNumber) {
        this.bitNumber = bitNumber;
    }

    public String getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(String blockNumber) {
        this.blockNumber = blockNumber;
    }

    /**
     * Serializable for the same reason as the outer class: serializing the outer object writes
     * every element of its list.
     */
    public static class ListEntity implements Serializable {
        private String time;
        private String hashrate;
        private String rejectrate;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getHashrate() {
            return hashrate;
        }

        public void setHashrate(String hashrate) {
            this.hashrate = hashrate;
        }

        public String getRejectrate() {
            return rejectrate;
        }

        public void setRejectrate(String rejectrate) {
            this.rejectrate = rejectrate;
        }
    }
}
