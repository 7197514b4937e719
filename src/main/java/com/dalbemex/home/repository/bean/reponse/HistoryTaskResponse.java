/*
 * Wraps the list of HistoryTaskBean records and moves it through a Parcel as one typed list,
 * rebuilt with HistoryTaskBean.CREATOR; it also declares Serializable.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class HistoryTaskResponse implements Serializable, Parcelable {

    /**
     * The field is package-private, unlike the private list fields of the other responses, so
     * same-package code can read it without the getter.
     */
    List<HistoryTaskBean> list;

    public List<HistoryTaskBean> getList() {
        return list;
    }

    public void setList(List<HistoryTaskBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "HistoryTaskResponse{" +
                "list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public HistoryTaskResponse() {
    }

    protected HistoryTaskResponse(Parcel in) {
        // A null list written by writeTypedList reads back as null; otherwise a new ArrayList is
        // created.
        this.list = in.createTypedArrayList(HistoryTaskBean.CREATOR);
    }

    public static final Parcelable.Creator<HistoryTaskResponse> CREATOR = new Parcelable.Creator<HistoryTaskResponse>() {
        @Override
        public HistoryTaskResponse createFromParcel(Parcel source) {
            return new HistoryTaskResponse(source);
        }

        @Override
        public HistoryTaskResponse[] newArray(int size) {
            return new HistoryTaskResponse[size];
        }
    };
}
