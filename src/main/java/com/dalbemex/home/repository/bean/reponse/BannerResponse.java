/*
 * Wraps the banner list for Parcel transfer: the whole list is written with writeTypedList and
 * rebuilt with createTypedArrayList using BannerListData.CREATOR, so each element's own Parcelable
 * code handles its fields.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbemex.home.repository.bean.BannerListData;

import java.io.Serializable;
import java.util.List;

public class BannerResponse implements Serializable, Parcelable {
    private List<BannerListData> list;

    public List<BannerListData> getList() {
        return list;
    }

    public void setList(List<BannerListData> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length marker, and createTypedArrayList then returns null
        // rather than an empty list.
        dest.writeTypedList(this.list);
    }

    public BannerResponse() {
    }

    protected BannerResponse(Parcel in) {
        this.list = in.createTypedArrayList(BannerListData.CREATOR);
    }

    public static final Parcelable.Creator<BannerResponse> CREATOR = new Parcelable.Creator<BannerResponse>() {
        @Override
        public BannerResponse createFromParcel(Parcel source) {
            return new BannerResponse(source);
        }

        @Override
        public BannerResponse[] newArray(int size) {
            return new BannerResponse[size];
        }
    };
}
