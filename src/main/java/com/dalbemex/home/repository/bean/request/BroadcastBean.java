/*
 * One announcement item, Parcelable so lists can be passed in bundles.
 */
package com.dalbemex.home.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页滚动公告一项：标题和点击打开的 H5 地址
 */
public class BroadcastBean implements Parcelable {
    private String title;
    private String h5Url;

    public String getTitle() {
        return title;
    }

    public String getH5Url() {
        return h5Url;
    }

    public BroadcastBean() {
    }

    /**
     * Read order must match writeToParcel: title then h5Url.
     */
    protected BroadcastBean(Parcel in) {
        this.title = in.readString();
        this.h5Url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change here must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.h5Url);
    }

    /**
     * Android locates this factory by the field name CREATOR.
     */
    public static final Parcelable.Creator<BroadcastBean> CREATOR = new Parcelable.Creator<BroadcastBean>() {
        @Override
        public BroadcastBean createFromParcel(Parcel source) {
            return new BroadcastBean(source);
        }

        @Override
        public BroadcastBean[] newArray(int size) {
            return new BroadcastBean[size];
        }
    };
}
