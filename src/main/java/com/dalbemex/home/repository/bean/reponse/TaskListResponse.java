/*
 * Wraps a list of TaskDataBean items for Java serialization, or for passing through an Android
 * Parcel, where each element writes itself and is rebuilt by its own CREATOR.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class TaskListResponse implements Serializable, Parcelable {
    /**
     * Package-private rather than private, so classes in the same package can reach it directly as
     * well as through the accessors.
     */
    List<TaskDataBean> list;

    public List<TaskDataBean> getList() {
        return list;
    }

    public void setList(List<TaskDataBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "TaskListResponse{" +
                "list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each element in turn. A null list becomes a count of
        // -1.
        dest.writeTypedList(this.list);
    }

    public TaskListResponse() {
    }

    protected TaskListResponse(Parcel in) {
        // Reads in the same shape it was written. A count of -1 gives back null rather than an
        // empty list.
        this.list = in.createTypedArrayList(TaskDataBean.CREATOR);
    }

    public static final Parcelable.Creator<TaskListResponse> CREATOR = new Parcelable.Creator<TaskListResponse>() {
        @Override
        public TaskListResponse createFromParcel(Parcel source) {
            return new TaskListResponse(source);
        }

        @Override
        public TaskListResponse[] newArray(int size) {
            return new TaskListResponse[size];
        }
    };
}
