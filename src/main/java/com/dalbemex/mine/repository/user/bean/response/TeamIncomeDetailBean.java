/*
 * Holds one row of team income data: a subordinate user id, three int level counts and two double
 * income amounts. All fields are primitives, so a field that is never set reads as 0 or 0.0 and
 * cannot be told apart from a real zero.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;

/**
 * 团队收益多对象
 */
public class TeamIncomeDetailBean implements Serializable {
    /**
     * Stored as an int, so an id above 2147483647 does not fit in this field.
     */
    private int underUserId;//下级用户ID
    private int highSpeedCount;//高速级数
    private int fastSpeedCount;//加速级数
    private int lightSpeedCount;//光速级数
    /**
     * Incomes are doubles, so sums of them can carry binary rounding error; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double staticIncome;//静态收益
    private double dynamicIncome;//动态收益

    public int getUnderUserId() {
        return underUserId;
    }

    public void setUnderUserId(int underUserId) {
        this.underUserId = underUserId;
    }

    public int getHighSpeedCount() {
        return highSpeedCount;
    }

    public void setHighSpeedCount(int highSpeedCount) {
        this.highSpeedCount = highSpeedCount;
    }

    public int getFastSpeedCount() {
        return fastSpeedCount;
    }

    public void setFastSpeedCount(int fastSpeedCount) {
        this.fastSpeedCount = fastSpeedCount;
    }

    public int getLightSpeedCount() {
        return lightSpeedCount;
    }

    public void setLightSpeedCount(int lightSpeedCount) {
        this.lightSpeedCount = lightSpeedCount;
    }

    public double getStaticIncome() {
        return staticIncome;
    }

    public void setStaticIncome(double staticIncome) {
        this.staticIncome = staticIncome;
    }

    public double getDynamicIncome() {
        return dynamicIncome;
    }

    public void setDynamicIncome(double dynamicIncome) {
        this.dynamicIncome = dynamicIncome;
    }

    /**
     * Numbers print with Java's default int and double formatting, so an income of 12345678.0
     * appears as 1.2345678E7.
     */
    @Override
    public String toString() {
        return "TeamIncomeDetailBean{" +
                "underUserId=" + underUserId +
                ", highSpeedCount=" + highSpeedCount +
                ", fastSpeedCount=" + fastSpeedCount +
                ", lightSpeedCount=" + lightSpeedCount +
                ", staticIncome=" + staticIncome +
                ", dynamicIncome=" + dynamicIncome +
                '}';
    }
}
