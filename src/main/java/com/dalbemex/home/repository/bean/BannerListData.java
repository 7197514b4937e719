/*
 * One banner item, Parcelable so lists of banners can be put in bundles or intents. The
 * constructor that reads a Parcel and writeToParcel must handle the three strings in the same
 * order.
 */
package com.dalbemex.home.repository.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页 banner 一项：图片地址、标题、点击打开的 H5 地址
 */
public class BannerListData implements Parcelable {
    private String imgUrl;
    private String title;
    private String h5Url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getH5Url() {
        return h5Url;
    }

    public BannerListData() {
    }

    /**
     * The read order imgUrl, title, h5Url must mirror writeToParcel exactly, or the fields come
     * back swapped.
     */
    protected BannerListData(Parcel in) {
        this.imgUrl = in.readString();
        this.title = in.readString();
        this.h5Url = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.title);
        dest.writeString(this.h5Url);
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling a BannerListData.
     */
    public static final Parcelable.Creator<BannerListData> CREATOR = new Parcelable.Creator<BannerListData>() {
        @Override
        public BannerListData createFromParcel(Parcel source) {
            return new BannerListData(source);
        }

        @Override
        public BannerListData[] newArray(int size) {
            return new BannerListData[size];
        }
    };
}
