/*
 * Reports team membership and income across three levels marked L1, L2 and L3, plus a device count
 * and device income figures. Each level has a member count held as an int and two incomes, static
 * and dynamic, held as doubles. The bean is Serializable and has only getters and setters, plus a
 * toString that prints all twelve fields in declaration order.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;

public class TeamIncomeResponse implements Serializable {
    /**
     * Member counts are ints that read 0 until set. They cannot hold a value above 2147483647.
     */
    private int memberCountL1;
    /**
     * Incomes are binary doubles, so decimal amounts are approximate. For example, adding 0.1 and
     * 0.2 gives 0.30000000000000004, which matters wherever these values are summed or compared
     * for equality.
     */
    private double staticIncomeL1;
    private double dynamicIncomeL1;
    private int memberCountL2;
    private double staticIncomeL2;
    private double dynamicIncomeL2;
    private int memberCountL3;
    private double staticIncomeL3;
    private double dynamicIncomeL3;
    /**
     * The device fields come after the level fields. They list dynamic income before static, which
     * is the reverse of the per-level order.
     */
    private int deviceCount;
    private double deviceDynamicIncome;
    private double deviceStaticIncome;

    public int getMemberCountL1() {
        return memberCountL1;
    }

    public void setMemberCountL1(int memberCountL1) {
        this.memberCountL1 = memberCountL1;
    }

    public double getStaticIncomeL1() {
        return staticIncomeL1;
    }

    public void setStaticIncomeL1(double staticIncomeL1) {
        this.staticIncomeL1 = staticIncomeL1;
    }

    public double getDynamicIncomeL1() {
        return dynamicIncomeL1;
    }

    public void setDynamicIncomeL1(double dynamicIncomeL1) {
        this.dynamicIncomeL1 = dynamicIncomeL1;
    }

    public int getMemberCountL2() {
        return memberCountL2;
    }

    public void setMemberCountL2(int memberCountL2) {
        this.memberCountL2 = memberCountL2;
    }

    public double getStaticIncomeL2() {
        return staticIncomeL2;
    }

    public void setStaticIncomeL2(double staticIncomeL2) {
        this.staticIncomeL2 = staticIncomeL2;
    }

    public double getDynamicIncomeL2() {
        return dynamicIncomeL2;
    }

    public void setDynamicIncomeL2(double dynamicIncomeL2) {
        this.dynamicIncomeL2 = dynamicIncomeL2;
    }

    public int getMemberCountL3() {
        return memberCountL3;
    }

    public void setMemberCountL3(int memberCountL3) {
        this.memberCountL3 = memberCountL3;
    }

    public double getStaticIncomeL3() {
        return staticIncomeL3;
    }

    public void setStaticIncomeL3(double staticIncomeL3) {
        this.staticIncomeL3 = staticIncomeL3;
    }

    public double getDynamicIncomeL3() {
        return dynamicIncomeL3;
    }

    public void setDynamicIncomeL3(double dynamicIncomeL3) {
        this.dynamicIncomeL3 = dynamicIncomeL3;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public double getDeviceDynamicIncome() {
        return deviceDynamicIncome;
    }

    public void setDeviceDynamicIncome(double deviceDynamicIncome) {
        this.deviceDynamicIncome = deviceDynamicIncome;
    }

    public double getDeviceStaticIncome() {
        return deviceStaticIncome;
    }

    public void setDeviceStaticIncome(double deviceStaticIncome) {
        this.deviceStaticIncome = deviceStaticIncome;
    }

    @Override
    public String toString() {
        // Joining a double to a string uses Double.toString. So an income of 1250.5 prints as
        // 1250.5, but 0.00001 prints as 1.0E-5.
        return "TeamIncomeResponse{" +
                "memberCountL1=" + memberCountL1 +
                ", staticIncomeL1=" + staticIncomeL1 +
                ", dynamicIncomeL1=" + dynamicIncomeL1 +
                ", memberCountL2=" + memberCountL2 +
                ", staticIncomeL2=" + staticIncomeL2 +
                ", dynamicIncomeL2=" + dynamicIncomeL2 +
                ", memberCountL3=" + memberCountL3 +
                ", staticIncomeL3=" + staticIncomeL3 +
                ", dynamicIncomeL3=" + dynamicIncomeL3 +
                ", deviceCount=" + deviceCount +
                ", deviceDynamicIncome=" + deviceDynamicIncome +
                ", deviceStaticIncome=" + deviceStaticIncome +
                '}';
    }
}
