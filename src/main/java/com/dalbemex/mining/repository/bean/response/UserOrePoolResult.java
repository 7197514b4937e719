/*
 * Holds the pool summary emitted by MiningRepository.requestUserOrePoolData: balance, profit
 * figures, valid and invalid miner counts, hashrates, pay time and TBCPay. Every value is kept as
 * a String. objectFromData binds JSON to fields by name with a fresh Gson, so each field name,
 * including the capitalised TBCPay, must match its key exactly.
 */
package com.dalbemex.mining.repository.bean.response;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserOrePoolResult implements Serializable {

    private String balance;
    private String profit;
    private String profitTotal;
    private String validMiner;
    private String invalidMiner;
    /**
     * Separate from hashrate below, so a view that shows both must read each getter.
     */
    private String averageHashrate;

    /**
     * Null input returns null; malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static UserOrePoolResult objectFromData(String str) {

        return new Gson().fromJson(str, UserOrePoolResult.class);
    }

    /**
     * Still an ordinary instance field even though it is declared after objectFromData; Gson binds
     * fields wherever they appear in the class.
     */
    private String hashrate;
    /**
     * Left as text, so no date parsing happens here.
     */
    private String payTime;
    private String TBCPay;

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

    public String getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(String profitTotal) {
        this.profitTotal = profitTotal;
    }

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

    public String getAverageHashrate() {
        return averageHashrate;
    }

    public void setAverageHashrate(String averageHashrate) {
        this.averageHashrate = averageHashrate;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * Keeps the capitals of the field name, so the accessors are getTBCPay and setTBCPay.
     */
    public String getTBCPay() {
        return TBCPay;
    }

    public void setTBCPay(String TBCPay) {
        this.TBCPay = TBCPay;
    }
}
