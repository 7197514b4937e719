/*
 * Holds the offline-alarm notification settings that PoliceRepositoryImpl.offlineAlermSetting
 * passes to RepositoryUtils.post. Each field is a plain String that is read and written only
 * through its getter and setter pair. Nothing here validates a value, so any String, including
 * null or empty, is kept exactly as set.
 */
package com.dalbemex.mine.repository.police.bean.request;

import java.io.Serializable;

public class OfflineAlermSettingRequest implements Serializable {

    /**
     * The switches are Strings rather than booleans, so the text a caller stores is the text
     * carried in the request.
     */
    private String phoneSwitch;
    private String emailSwitch;
    private String wechatSwitch;
    /**
     * The two interval fields are also Strings; nothing in this class parses them or checks that
     * they are numbers.
     */
    private String btcInternalTime;
    private String ethInternalTime;
    private String openBtcSwitch;
    private String openEthSwitch;



    public String getPhoneSwitch() {
        return phoneSwitch;
    }

    public void setPhoneSwitch(String phoneSwitch) {
        this.phoneSwitch = phoneSwitch;
    }

    public String getEmailSwitch() {
        return emailSwitch;
    }

    public void setEmailSwitch(String emailSwitch) {
        this.emailSwitch = emailSwitch;
    }

    public String getWechatSwitch() {
        return wechatSwitch;
    }

    public void setWechatSwitch(String wechatSwitch) {
        this.wechatSwitch = wechatSwitch;
    }

    public String getBtcInternalTime() {
        return btcInternalTime;
    }

    public void setBtcInternalTime(String btcInternalTime) {
        this.btcInternalTime = btcInternalTime;
    }

    public String getEthInternalTime() {
        return ethInternalTime;
    }

    public void setEthInternalTime(String ethInternalTime) {
        this.ethInternalTime = ethInternalTime;
    }

    public String getOpenBtcSwitch() {
        return openBtcSwitch;
    }

    public void setOpenBtcSwitch(String openBtcSwitch) {
        this.openBtcSwitch = openBtcSwitch;
    }

    public String getOpenEthSwitch() {
        return openEthSwitch;
    }

    public void setOpenEthSwitch(String openEthSwitch) {
        this.openEthSwitch = openEthSwitch;
    }

    /**
     * Groups String constants whose values equal their own names; the setters accept any String,
     * so nothing here ties these constants to the switch fields.
     */
    public interface Switch{
        String EMAIL = "EMAIL";
        String WATCH = "WATCH";
        String PHONE = "PHONE";
        String OFFLINEALERM = "OFFLINEALERM";
    }


}
