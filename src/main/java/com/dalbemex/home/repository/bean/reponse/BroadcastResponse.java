/*
 * Holds the broadcast notices as a List of BroadcastBean and moves them through a Parcel as one
 * typed list, rebuilt element by element with BroadcastBean.CREATOR.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbemex.home.repository.bean.request.BroadcastBean;

import java.io.Serializable;
import java.util.List;

public class BroadcastResponse implements Serializable, Parcelable {
    private List<BroadcastBean> list;

    public List<BroadcastBean> getList() {
        return list;
    }

    public void setList(List<BroadcastBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The label reads BroadcastReponse, not the class name, so log searches must use that
        // spelling.
        return "BroadcastReponse{" +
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

    public BroadcastResponse() {
    }

    protected BroadcastResponse(Parcel in) {
        // Elements come back in a new ArrayList; a list written as null reads back as null.
        this.list = in.createTypedArrayList(BroadcastBean.CREATOR);
    }

    public static final Parcelable.Creator<BroadcastResponse> CREATOR = new Parcelable.Creator<BroadcastResponse>() {
        @Override
        public BroadcastResponse createFromParcel(Parcel source) {
            return new BroadcastResponse(source);
        }

        @Override
        public BroadcastResponse[] newArray(int size) {
            return new BroadcastResponse[size];
        }
    };
}
