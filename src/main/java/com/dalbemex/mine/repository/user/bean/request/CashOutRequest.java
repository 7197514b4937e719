/*
 * Withdrawal form data. The bank fields have getters so a stored copy can refill the form, while
 * the amount and the pay password have only setters.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 提现申请；withdrawAmount 以分计。提交成功后除支付密码外以 JSON 存下，下次读回填表。
 */
public class CashOutRequest implements Serializable {
    private String bankCardNo;
    private String bankName;
    private String cardHolder;
    /**
     * The amount is a long in cents, so 12.50 entered becomes 1250.
     */
    private long withdrawAmount;
    private String branchBankName;
    private String bankNo;
    /**
     * There is no getter, but a serializer that reads fields directly would still include this
     * value, so it must be cleared before the object is stored.
     */
    private String payPassword;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setWithdrawAmount(long withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
