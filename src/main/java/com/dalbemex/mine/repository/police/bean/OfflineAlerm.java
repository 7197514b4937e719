/*
 * Holds one currency's offline-alert settings as returned by the server, together with the bound
 * contacts and their per-channel switches. Only state and internalTime have setters; the contacts
 * and switches are read-only here.
 */
package com.dalbemex.mine.repository.police.bean;

import java.io.Serializable;

/**
 * 一种币的掉线报警设置（currencyType 0 为 BTC，其它为 ETH），以及通知手机、邮箱和微信的开关（1 为开）。
 */
public class OfflineAlerm implements Serializable {
    private int currencyType;
    /**
     * state is a boolean, while the per-channel switches are ints, so the two are tested
     * differently.
     */
    private boolean state;
    /**
     * The interval is a plain int, and no unit is fixed here.
     */
    private int internalTime;
    private String email;
    private String phone;
    private int openSwitchPhone;
    private int openSwitchEmail;
    private int openSwitchWetChat;
    private String openId;
    private String wxNickName;

    public int getCurrencyType() {
        return currencyType;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getInternalTime() {
        return internalTime;
    }

    public void setInternalTime(int internalTime) {
        this.internalTime = internalTime;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getOpenSwitchPhone() {
        return openSwitchPhone;
    }

    public int getOpenSwitchEmail() {
        return openSwitchEmail;
    }

    public int getOpenSwitchWetChat() {
        return openSwitchWetChat;
    }

    public String getOpenId() {
        return openId;
    }

    public String getWxNickName() {
        return wxNickName;
    }
}
