/*
 * Holds one withdrawal record as plain Serializable fields with getters and setters;
 * CashOutRecordResponse carries a list of them. CashOutRecordAdapter reads the status codes,
 * amounts, bank details and creation time to fill one row. No method here checks or derives a
 * value; each field holds whatever was set.
 */
package com.dalbemex.mine.ui.acc;

import java.io.Serializable;

public class CashOutRecordBean implements Serializable {

    /**
     * agree : false
     * auditStatus : 1
     * bankNo : NCCBANK
     * createAt : 1553228798000
     * daiPayStatus : 1
     * deleted : false
     * fee : 0.1
     * gotAmount : 99.9
     * id : 9
     * mchOrderNo : NC1553228798665
     * responseData :
     * updateAt : 1555735260000
     * userId : 10
     * withdrawAmount : 100.0
     */

    private boolean agree;
    /**
     * The adapter compares this as a string against "0", "1" and "2", so a numeric value must
     * arrive as those exact strings to show a label.
     */
    private String auditStatus;
    /**
     * bankCardNo, branchBankName and cardHolder do not appear in the sample above; if never set
     * they stay null.
     */
    private String bankCardNo;
    private String bankNo;
    private String branchBankName;
    private String cardHolder;
    /**
     * The adapter passes this to DateFormat.format, which reads it as milliseconds since the
     * epoch; the 13-digit sample value matches that scale. If never set it stays 0.
     */
    private long createAt;
    /**
     * Only read when auditStatus is "1"; the adapter maps "0" through "3" to labels.
     */
    private String daiPayStatus;
    private boolean deleted;
    private double fee;
    /**
     * In the sample, withdrawAmount 100.0 minus fee 0.1 equals gotAmount 99.9. No code here
     * computes or checks that relation, so each value shows exactly as stored.
     */
    private double gotAmount;
    private int id;
    private String mchOrderNo;
    private String responseData;
    /**
     * Held and printed by toString but not shown by the adapter.
     */
    private long updateAt;
    private int userId;
    private double withdrawAmount;

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getDaiPayStatus() {
        return daiPayStatus;
    }

    public void setDaiPayStatus(String daiPayStatus) {
        this.daiPayStatus = daiPayStatus;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getGotAmount() {
        return gotAmount;
    }

    public void setGotAmount(double gotAmount) {
        this.gotAmount = gotAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMchOrderNo() {
        return mchOrderNo;
    }

    public void setMchOrderNo(String mchOrderNo) {
        this.mchOrderNo = mchOrderNo;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }


    /**
     * Prints all 17 fields in declaration order, with string fields wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "CashOutRecordBean{" +
                "agree=" + agree +
                ", auditStatus='" + auditStatus + '\'' +
                ", bankCardNo='" + bankCardNo + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", branchBankName='" + branchBankName + '\'' +
                ", cardHolder='" + cardHolder + '\'' +
                ", createAt=" + createAt +
                ", daiPayStatus='" + daiPayStatus + '\'' +
                ", deleted=" + deleted +
                ", fee=" + fee +
                ", gotAmount=" + gotAmount +
                ", id=" + id +
                ", mchOrderNo='" + mchOrderNo + '\'' +
                ", responseData='" + responseData + '\'' +
                ", updateAt=" + updateAt +
                ", userId=" + userId +
                ", withdrawAmount=" + withdrawAmount +
                '}';
    }
}
