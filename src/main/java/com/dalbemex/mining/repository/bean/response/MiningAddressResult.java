/*
 * Wraps the list emitted by MiningRepository.requestMiningAddress, one entry per currency type
 * with its address and description. Only the entry class has an objectFromData helper; the outer
 * result has none.
 */
package com.dalbemex.mining.repository.bean.response;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class MiningAddressResult implements Serializable {

    /**
     * Null when the reply lacks this key. It shares the name miningAddress with each entry's
     * field, and Gson keeps the two apart because they sit in different classes.
     */
    private ArrayList<MiningAddressEntity> miningAddress;

    public ArrayList<MiningAddressEntity> getMiningAddress() {
        return miningAddress;
    }

    public void setMiningAddress(ArrayList<MiningAddressEntity> miningAddress) {
        this.miningAddress = miningAddress;
    }

    public static class MiningAddressEntity implements Serializable {
        private String currencyType;
        private String miningAddress;
        private String description;

        /**
         * Parses one entry with a fresh Gson; null input returns null instead of throwing.
         */
        public static MiningAddressEntity objectFromData(String str) {

            return new Gson().fromJson(str, MiningAddressEntity.class);
        }

        public String getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
        }

        public String getMiningAddress() {
            return miningAddress;
        }

        public void setMiningAddress(String miningAddress) {
            this.miningAddress = miningAddress;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
