/*
 * Models the income reply emitted by MiningRepository.requestUserMinerIncomeData: account-level
 * balance, profit and estimate, plus a list of rows that each split total profit across several
 * payout fields. Both levels offer objectFromData, which builds a fresh Gson and binds JSON keys
 * to fields by name. Renaming a field therefore changes which key it reads.
 */
package com.dalbemex.mining.repository.bean.response;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class MinerIncomeResult implements Serializable {

    private String balance;
    private String profit;
    private String estimate;
    /**
     * Stays null when the JSON has no list key, because Gson does not create an empty list, so
     * check for null before iterating.
     */
    private ArrayList<ListEntity> list;

    /**
     * Parses a whole reply; null input gives null, and malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static MinerIncomeResult objectFromData(String str) {

        return new Gson().fromJson(str, MinerIncomeResult.class);
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ListEntity> list) {
        this.list = list;
    }

    /**
     * Must be Serializable like its outer class; otherwise Java serialization of the outer list
     * throws NotSerializableException.
     */
    public static class ListEntity implements Serializable {

        /**
         * Kept as plain text and not parsed here.
         */
        private String data;
        private String hashrate;
        private String profitTotal;
        private String companyProfit;
        /**
         * These four fields start with capitals, so Gson expects JSON keys spelled exactly
         * PPSProfit, PPLNSProfit, SOLOProfit and PPSPlusProfit.
         */
        private String PPSProfit;
        private String PPLNSProfit;
        private String SOLOProfit;
        private String PPSPlusProfit;

        /**
         * Parses a single row on its own with the same Gson rules as the outer objectFromData.
         */
        public static ListEntity objectFromData(String str) {

            return new Gson().fromJson(str, ListEntity.class);
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getHashrate() {
            return hashrate;
        }

        public void setHashrate(String hashrate) {
            this.hashrate = hashrate;
        }

        public String getProfitTotal() {
            return profitTotal;
        }

        public void setProfitTotal(String profitTotal) {
            this.profitTotal = profitTotal;
        }

        public String getCompanyProfit() {
            return companyProfit;
        }

        public void setCompanyProfit(String companyProfit) {
            this.companyProfit = companyProfit;
        }

        public String getPPSProfit() {
            return PPSProfit;
        }

        public void setPPSProfit(String PPSProfit) {
            this.PPSProfit = PPSProfit;
        }

        public String getPPLNSProfit() {
            return PPLNSProfit;
        }

        public void setPPLNSProfit(String PPLNSProfit) {
            this.PPLNSProfit = PPLNSProfit;
        }

        public String getSOLOProfit() {
            return SOLOProfit;
        }

        public void setSOLOProfit(String SOLOProfit) {
            this.SOLOProfit = SOLOProfit;
        }

        public String getPPSPlusProfit() {
            return PPSPlusProfit;
        }

        public void setPPSPlusProfit(String PPSPlusProfit) {
            this.PPSPlusProfit = PPSPlusProfit;
        }
    }
}
