/*
 * Carries the result of one duobao play: the prize amount in dou, a winning code and a win flag.
 * It is both Serializable and Parcelable; the Parcel path writes prizeAmount, winPrizeNo and
 * winPrize in that order and reads them back in the same order.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DuobaoStartBean implements Serializable, Parcelable {
    //奖励豆豆
    private int prizeAmount;
    //中奖码
    private String winPrizeNo;
    //中没中奖
    private boolean winPrize;

    public int getPrizeAmount() {
        return prizeAmount;
    }

    public void setPrizeAmount(int prizeAmount) {
        this.prizeAmount = prizeAmount;
    }

    public String getWinPrizeNo() {
        return winPrizeNo;
    }

    public void setWinPrizeNo(String winPrizeNo) {
        this.winPrizeNo = winPrizeNo;
    }

    public boolean isWinPrize() {
        return winPrize;
    }

    public void setWinPrize(boolean winPrize) {
        this.winPrize = winPrize;
    }

    @Override
    public String toString() {
        return "DuobaoStartBean{" +
                "prizeAmount=" + prizeAmount +
                ", winPrizeNo='" + winPrizeNo + '\'' +
                ", winPrize=" + winPrize +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.prizeAmount);
        dest.writeString(this.winPrizeNo);
        // The boolean travels as one byte, 1 for a win and 0 otherwise.
        dest.writeByte(this.winPrize ? (byte) 1 : (byte) 0);
    }

    public DuobaoStartBean() {
    }

    /**
     * Reads int, string and byte in the order they were written; swapping any two would put values
     * into the wrong fields.
     */
    protected DuobaoStartBean(Parcel in) {
        this.prizeAmount = in.readInt();
        this.winPrizeNo = in.readString();
        // A byte of 1 gives true and 0 gives false.
        this.winPrize = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DuobaoStartBean> CREATOR = new Parcelable.Creator<DuobaoStartBean>() {
        @Override
        public DuobaoStartBean createFromParcel(Parcel source) {
            return new DuobaoStartBean(source);
        }

        @Override
        public DuobaoStartBean[] newArray(int size) {
            return new DuobaoStartBean[size];
        }
    };
}
