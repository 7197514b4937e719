/*
 * A task record built from server data and moved between screens as a Parcel. Its Parcel
 * constructor and writeToParcel must handle the seven fields in one fixed order: imgUrl, name,
 * createAt, valid, taskNo, content, haveJoined. Adding a field means adding it at the same point
 * in both methods. Booleans travel as single bytes.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可领取的任务。只实现 Parcelable：列表点击时以 "task_bean" 传给任务详情页。createAt 为毫秒
 */
public class TaskDataBean implements Parcelable {
    private String imgUrl;
    private String name;
    private long createAt;
    private boolean valid;
    private String taskNo;
    private String content;
    private boolean haveJoined;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public long getCreateAt() {
        return createAt;
    }

    /**
     * The valid flag and the joined flag are independent. A task can be valid and already joined.
     */
    public boolean isValid() {
        return valid;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public String getContent() {
        return content;
    }

    public boolean isHaveJoined() {
        return haveJoined;
    }

    public TaskDataBean() {
    }

    /**
     * Each read mirrors the write at the same position; a mismatch would shift every later field.
     */
    protected TaskDataBean(Parcel in) {
        this.imgUrl = in.readString();
        this.name = in.readString();
        this.createAt = in.readLong();
        // Any non-zero byte reads back as true, matching the 1 written for true.
        this.valid = in.readByte() != 0;
        this.taskNo = in.readString();
        this.content = in.readString();
        this.haveJoined = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.name);
        dest.writeLong(this.createAt);
        // Booleans are written as a byte, 1 or 0, since this Parcel code uses no boolean write.
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeString(this.taskNo);
        dest.writeString(this.content);
        dest.writeByte(this.haveJoined ? (byte) 1 : (byte) 0);
    }

    /**
     * Must be named CREATOR for Android to rebuild TaskDataBean from a Parcel.
     */
    public static final Parcelable.Creator<TaskDataBean> CREATOR = new Parcelable.Creator<TaskDataBean>() {
        @Override
        public TaskDataBean createFromParcel(Parcel source) {
            return new TaskDataBean(source);
        }

        @Override
        public TaskDataBean[] newArray(int size) {
            return new TaskDataBean[size];
        }
    };
}
