/*
 * Holds one mining machine's row in a miner list, plus two selection flags for the list view.
 * Every reported value is kept as a String, so nothing is parsed or validated here. Because it
 * implements Serializable, any field added later must be serializable too; all current fields are
 * String or boolean.
 */
package com.dalbemex.mining.repository.bean;

import java.io.Serializable;

public class UserWorker implements Serializable {

    private String workerId; //	矿机ID
    private String workerName; //	矿机名称
    /**
     * Text, unlike the int hashrate in UserOrePoolHashrateResult, so any arithmetic or sorting
     * needs parsing first.
     */
    private String hashrate; //	实时算力
    private String dayHashrate; //	日均算力
    private String accepted; //	已解 ,接受数
    /**
     * Also text, so a comparison such as a threshold check must parse it before comparing.
     */
    private String rejectrate; //	拒绝率
    private String mostrecent; //	最后工作时间
    private String state; //	状态
    /**
     * Selection state for this row, false on a new object; nothing here ties it to isShowCheckBox.
     */
    private boolean isCheck;
    /**
     * Independent of isCheck, so hiding the checkbox does not clear a selection that was already
     * made.
     */
    private boolean isShowCheckBox;

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    /**
     * The accessor pair drops the is prefix (isShowCheckBox / setShowCheckBox), so bean-style
     * tools see the property as showCheckBox.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getHashrate() {
        return hashrate;
    }

    public void setHashrate(String hashrate) {
        this.hashrate = hashrate;
    }

    public String getDayHashrate() {
        return dayHashrate;
    }

    public void setDayHashrate(String dayHashrate) {
        this.dayHashrate = dayHashrate;
    }

    public String getAccepted() {
        return accepted;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public String getRejectrate() {
        return rejectrate;
    }

    public void setRejectrate(String rejectrate) {
        this.rejectrate = rejectrate;
    }

    public String getMostrecent() {
        return mostrecent;
    }

    public void setMostrecent(String mostrecent) {
        this.mostrecent = mostrecent;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
