/*
 * Describes one history task record: audit status, content text, creation and update times as
 * longs, a deleted flag, ints for id, taskId and userId, and strings for name, image URL, task
 * number and thumbnail. It implements Parcelable only. Its Parcel format is the fixed sequence of
 * twelve writes in writeToParcel, which the Parcel constructor repeats read for read; CREATOR
 * exposes that constructor to Android.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryTaskBean implements Parcelable {
    /**
     * auditStatus : todo
     * content : 首页功能变动，首页图标位置调整!以线上版本为准!!!
     * createAt : 1521975366
     * deleted : false
     * id : 7
     * name : 功能提示
     * taskId : 1
     * taskImgUrl : taskImgUrl
     * taskNo : 45956419
     * taskThumbnail : 功能提示
     * updateAt : 1521975366
     * userId : 2
     */

    private String auditStatus;
    private String content;
    /**
     * Both time fields are long, written with writeLong and read with readLong.
     */
    private long createAt;
    private boolean deleted;
    /**
     * id and taskId are separate ints; the sample gives id 7 and taskId 1, so they are not
     * interchangeable.
     */
    private int id;
    private String name;
    private int taskId;
    private String taskImgUrl;
    /**
     * Kept as a String even though the sample is all digits, so the value is held exactly as
     * given.
     */
    private String taskNo;
    private String taskThumbnail;
    private long updateAt;
    private int userId;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskImgUrl() {
        return taskImgUrl;
    }

    public void setTaskImgUrl(String taskImgUrl) {
        this.taskImgUrl = taskImgUrl;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getTaskThumbnail() {
        return taskThumbnail;
    }

    public void setTaskThumbnail(String taskThumbnail) {
        this.taskThumbnail = taskThumbnail;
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

    @Override
    public String toString() {
        return "HistoryTaskBean{" +
                "auditStatus='" + auditStatus + '\'' +
                ", content='" + content + '\'' +
                ", createAt=" + createAt +
                ", deleted=" + deleted +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", taskId=" + taskId +
                ", taskImgUrl='" + taskImgUrl + '\'' +
                ", taskNo='" + taskNo + '\'' +
                ", taskThumbnail='" + taskThumbnail + '\'' +
                ", updateAt=" + updateAt +
                ", userId=" + userId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve values in declaration order; changing the order here without changing the
     * constructor corrupts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.auditStatus);
        dest.writeString(this.content);
        dest.writeLong(this.createAt);
        // deleted becomes one byte, 1 for true and 0 for false, between the createAt long and the
        // id int.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.taskId);
        dest.writeString(this.taskImgUrl);
        dest.writeString(this.taskNo);
        dest.writeString(this.taskThumbnail);
        dest.writeLong(this.updateAt);
        dest.writeInt(this.userId);
    }

    public HistoryTaskBean() {
    }

    /**
     * Reads in exactly the order of writeToParcel: string, string, long, byte, int, string, int,
     * string, string, string, long, int.
     */
    protected HistoryTaskBean(Parcel in) {
        this.auditStatus = in.readString();
        this.content = in.readString();
        this.createAt = in.readLong();
        // A non-zero byte means deleted.
        this.deleted = in.readByte() != 0;
        this.id = in.readInt();
        this.name = in.readString();
        this.taskId = in.readInt();
        this.taskImgUrl = in.readString();
        this.taskNo = in.readString();
        this.taskThumbnail = in.readString();
        this.updateAt = in.readLong();
        this.userId = in.readInt();
    }

    /**
     * Android calls createFromParcel with a Parcel positioned at this object's data; newArray only
     * sizes an empty array.
     */
    public static final Parcelable.Creator<HistoryTaskBean> CREATOR = new Parcelable.Creator<HistoryTaskBean>() {
        @Override
        public HistoryTaskBean createFromParcel(Parcel source) {
            return new HistoryTaskBean(source);
        }

        @Override
        public HistoryTaskBean[] newArray(int size) {
            return new HistoryTaskBean[size];
        }
    };
}
