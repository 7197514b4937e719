/*
 * Holds one page of a pool list: a flag for whether the list has reached its end, plus the entries
 * of that page, each describing one pool. The outer object and every entry are plain Serializable
 * beans that are filled through setters and read through getters, and nothing here is computed.
 * Metrics that look numeric, such as hash rates, counts and price, are kept as strings. Any
 * parsing or formatting of them happens in the code that reads them.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;
import java.util.ArrayList;

public class OrePoolListResult implements Serializable {
    /**
     * Defaults to false until setIsEnd is called, because a boolean field starts false.
     */
    private boolean isEnd;
    /**
     * Has no initializer, so getList returns null until setList is called, and callers must check
     * it before iterating.
     */
    private ArrayList<ListEntity> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ListEntity> list) {
        this.list = list;
    }

    /**
     * Must be Serializable too, because serializing the outer object writes each list element, and
     * a non-serializable element would make it throw NotSerializableException.
     */
    public static class ListEntity implements Serializable {
        private String poolId;
        private String poolName;
        private String poolImg;
        private String hashrate;
        private String networkHashrate;
        private String workerTotal;
        private String validMiner;
        private String bitNumber;
        private String blockNumber;
        private String price;
        /**
         * The only non-string field in an entry. It reads 0 until set.
         */
        private int level;

        public String getPoolId() {
            return poolId;
        }

        public void setPoolId(String poolId) {
            this.poolId = poolId;
        }

        public String getPoolName() {
            return poolName;
        }

        public void setPoolName(String poolName) {
            this.poolName = poolName;
        }

        public String getPoolImg() {
            return poolImg;
        }

        public void setPoolImg(String poolImg) {
            this.poolImg = poolImg;
        }

        public String getHashrate() {
            return hashrate;
        }

        public void setHashrate(String hashrate) {
            this.hashrate = hashrate;
        }

        public String getNetworkHashrate() {
            return networkHashrate;
        }

        public void setNetworkHashrate(String networkHashrate) {
            this.networkHashrate = networkHashrate;
        }

        public String getWorkerTotal() {
            return workerTotal;
        }

        public void setWorkerTotal(String workerTotal) {
            this.workerTotal = workerTotal;
        }

        public String getValidMiner() {
            return validMiner;
        }

        public void setValidMiner(String validMiner) {
            this.validMiner = validMiner;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
