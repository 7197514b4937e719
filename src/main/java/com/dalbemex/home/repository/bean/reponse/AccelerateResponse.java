/*
 * Carries one acceleration status snapshot: counts for three speed tiers, a per-person figure,
 * total income in yuan as a double, elapsed and current time as ints, and a started flag. It
 * implements both Serializable and Parcelable, so it can travel through Java serialization or an
 * Android Parcel. The Parcel path writes every field in a fixed order in writeToParcel and reads
 * them back in the same order in the Parcel constructor, which CREATOR calls.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 加速相关数据
 */
public class AccelerateResponse implements Serializable, Parcelable {
    //快速
    private int fastSpeedCount;
    //极速
    private int highSpeedCount;
    //光速
    private int lightSpeedCount;
    //单人
    private int personPerYuan;
    //总收益 元
    private double totalIncome;
    //从开始加速到当前时长 秒
    private int startTime;
    //当前时间
    private int currentTime;
    //是否已经开始 true开始 false没有
    private boolean haveStarted;

    public int getFastSpeedCount() {
        return fastSpeedCount;
    }

    public void setFastSpeedCount(int fastSpeedCount) {
        this.fastSpeedCount = fastSpeedCount;
    }

    public int getHighSpeedCount() {
        return highSpeedCount;
    }

    public void setHighSpeedCount(int highSpeedCount) {
        this.highSpeedCount = highSpeedCount;
    }

    public int getLightSpeedCount() {
        return lightSpeedCount;
    }

    public void setLightSpeedCount(int lightSpeedCount) {
        this.lightSpeedCount = lightSpeedCount;
    }

    public int getPersonPerYuan() {
        return personPerYuan;
    }

    public void setPersonPerYuan(int personPerYuan) {
        this.personPerYuan = personPerYuan;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isHaveStarted() {
        return haveStarted;
    }

    public void setHaveStarted(boolean haveStarted) {
        this.haveStarted = haveStarted;
    }

    @Override
    public String toString() {
        return "AccelerateResponse{" +
                "fastSpeedCount=" + fastSpeedCount +
                ", highSpeedCount=" + highSpeedCount +
                ", lightSpeedCount=" + lightSpeedCount +
                ", personPerYuan=" + personPerYuan +
                ", totalIncome=" + totalIncome +
                ", startTime=" + startTime +
                ", currentTime=" + currentTime +
                ", haveStarted=" + haveStarted +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: the Parcel constructor must read the same types in the
     * same sequence, or every later value shifts and comes back wrong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fastSpeedCount);
        dest.writeInt(this.highSpeedCount);
        dest.writeInt(this.lightSpeedCount);
        dest.writeInt(this.personPerYuan);
        dest.writeDouble(this.totalIncome);
        dest.writeInt(this.startTime);
        dest.writeInt(this.currentTime);
        // The flag is stored as a single byte, true as 1 and false as 0.
        dest.writeByte(this.haveStarted ? (byte) 1 : (byte) 0);
    }

    /**
     * The no-arg constructor leaves every field at its Java default (0, 0.0, false) until setters
     * or a deserializer fill it.
     */
    public AccelerateResponse() {
    }

    /**
     * Mirrors writeToParcel step for step; it is protected, so outside code rebuilds instances
     * through CREATOR.
     */
    protected AccelerateResponse(Parcel in) {
        this.fastSpeedCount = in.readInt();
        this.highSpeedCount = in.readInt();
        this.lightSpeedCount = in.readInt();
        this.personPerYuan = in.readInt();
        this.totalIncome = in.readDouble();
        this.startTime = in.readInt();
        this.currentTime = in.readInt();
        // Any non-zero byte counts as true, so the 1 written above reads back as true.
        this.haveStarted = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the object; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<AccelerateResponse> CREATOR = new Parcelable.Creator<AccelerateResponse>() {
        @Override
        public AccelerateResponse createFromParcel(Parcel source) {
            return new AccelerateResponse(source);
        }

        @Override
        public AccelerateResponse[] newArray(int size) {
            return new AccelerateResponse[size];
        }
    };
}
