/*
 * Wraps a list of DuobaoStartBean items so it can be passed as a Serializable, or sent through an
 * Android Parcel as a typed list whose elements write and rebuild themselves.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class StartDuobaoResponse implements Serializable, Parcelable {
    private List<DuobaoStartBean> list;

    public List<DuobaoStartBean> getList() {
        return list;
    }

    public void setList(List<DuobaoStartBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "StartDuobaoReponse{" +
                "list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each element's own writeToParcel output. A null
        // list is written as a count of -1.
        dest.writeTypedList(this.list);
    }

    public StartDuobaoResponse() {
    }

    protected StartDuobaoResponse(Parcel in) {
        // Must mirror writeToParcel. createTypedArrayList reads the count and builds each element
        // with the element class's CREATOR, and it returns null when the count was -1, so a null
        // list comes back as null.
        this.list = in.createTypedArrayList(DuobaoStartBean.CREATOR);
    }

    public static final Parcelable.Creator<StartDuobaoResponse> CREATOR = new Parcelable.Creator<StartDuobaoResponse>() {
        @Override
        public StartDuobaoResponse createFromParcel(Parcel source) {
            return new StartDuobaoResponse(source);
        }

        @Override
        public StartDuobaoResponse[] newArray(int size) {
            return new StartDuobaoResponse[size];
        }
    };
}
