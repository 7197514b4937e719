/*
 * Holds the user's income summary in dou, split four ways (promotion, duobao, acceleration and
 * task), each with a today value and a cumulative value. All eight values are doubles with plain
 * getters and setters, and the class supports only Java serialization. No value is computed here,
 * so any total across categories must be added by the caller.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;

/**
 * 获取我的总收益
 */
public class MyIncomeTotalResponse implements Serializable {
    //推广奖励豆今日
    private double extIncomeDouToday;
    //推广奖励豆累计
    private double extIncomeDouTotal;
    //夺宝奖励豆今日
    private double duobaoIncomeDouToday;
    //夺宝奖励豆累计
    private double duobaoIncomeDouTotal;
    //加速收益豆今日
    private double acceleraterIncomeDouToday;
    //加速收益豆累计
    private double acceleraterIncomeDouTotal;
    //任务收益豆今日
    private double taskIncomeDouToday;
    //任务收益豆累计
    private double taskIncomeDouTotal;

    /**
     * Each pair is independent: nothing here checks that today's amount is at most the cumulative
     * one.
     */
    public double getExtIncomeDouToday() {
        return extIncomeDouToday;
    }

    public void setExtIncomeDouToday(double extIncomeDouToday) {
        this.extIncomeDouToday = extIncomeDouToday;
    }

    public double getExtIncomeDouTotal() {
        return extIncomeDouTotal;
    }

    public void setExtIncomeDouTotal(double extIncomeDouTotal) {
        this.extIncomeDouTotal = extIncomeDouTotal;
    }

    public double getDuobaoIncomeDouToday() {
        return duobaoIncomeDouToday;
    }

    public void setDuobaoIncomeDouToday(double duobaoIncomeDouToday) {
        this.duobaoIncomeDouToday = duobaoIncomeDouToday;
    }

    public double getDuobaoIncomeDouTotal() {
        return duobaoIncomeDouTotal;
    }

    public void setDuobaoIncomeDouTotal(double duobaoIncomeDouTotal) {
        this.duobaoIncomeDouTotal = duobaoIncomeDouTotal;
    }

    /**
     * The accessor names keep the accelerater spelling of their fields, so calling code must use
     * that spelling.
     */
    public double getAcceleraterIncomeDouToday() {
        return acceleraterIncomeDouToday;
    }

    public void setAcceleraterIncomeDouToday(double acceleraterIncomeDouToday) {
        this.acceleraterIncomeDouToday = acceleraterIncomeDouToday;
    }

    public double getAcceleraterIncomeDouTotal() {
        return acceleraterIncomeDouTotal;
    }

    public void setAcceleraterIncomeDouTotal(double acceleraterIncomeDouTotal) {
        this.acceleraterIncomeDouTotal = acceleraterIncomeDouTotal;
    }

    public double getTaskIncomeDouToday() {
        return taskIncomeDouToday;
    }

    public void setTaskIncomeDouToday(double taskIncomeDouToday) {
        this.taskIncomeDouToday = taskIncomeDouToday;
    }

    /**
     * Summing the four Today getters gives today's overall dou income; for example, 1.5 + 0 + 2.25
     * + 1 = 4.75.
     */
    public double getTaskIncomeDouTotal() {
        return taskIncomeDouTotal;
    }

    public void setTaskIncomeDouTotal(double taskIncomeDouTotal) {
        this.taskIncomeDouTotal = taskIncomeDouTotal;
    }

    /**
     * Prints all eight values in field order, which makes a parsed response easy to check.
     */
    @Override
    public String toString() {
        return "MyIncomeTotalResponse{" +
                "extIncomeDouToday=" + extIncomeDouToday +
                ", extIncomeDouTotal=" + extIncomeDouTotal +
                ", duobaoIncomeDouToday=" + duobaoIncomeDouToday +
                ", duobaoIncomeDouTotal=" + duobaoIncomeDouTotal +
                ", acceleraterIncomeDouToday=" + acceleraterIncomeDouToday +
                ", acceleraterIncomeDouTotal=" + acceleraterIncomeDouTotal +
                ", taskIncomeDouToday=" + taskIncomeDouToday +
                ", taskIncomeDouTotal=" + taskIncomeDouTotal +
                '}';
    }
}
