/*
 * Wraps a list of shopping items so it can be passed as a Serializable, or written to an Android
 * Parcel and rebuilt from one through its CREATOR.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbemex.home.repository.bean.request.ShoppingDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingResponse implements Serializable, Parcelable {
    private List<ShoppingDataBean> list;

    public List<ShoppingDataBean> getList() {
        return list;
    }

    public void setList(List<ShoppingDataBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ShoppingResponse{" +
                "list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element as a generic value, so every element must be a type the
        // Parcel knows how to write.
        dest.writeList(this.list);
    }

    public ShoppingResponse() {
    }

    protected ShoppingResponse(Parcel in) {
        // A fresh ArrayList is created first because readList fills an existing list instead of
        // returning one. Because of this, the field is always non-null after reading. The element
        // class's loader lets the Parcel find that class when it rebuilds items.
        this.list = new ArrayList<ShoppingDataBean>();
        in.readList(this.list, ShoppingDataBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the object from a
     * Parcel.
     */
    public static final Parcelable.Creator<ShoppingResponse> CREATOR = new Parcelable.Creator<ShoppingResponse>() {
        @Override
        public ShoppingResponse createFromParcel(Parcel source) {
            return new ShoppingResponse(source);
        }

        @Override
        public ShoppingResponse[] newArray(int size) {
            return new ShoppingResponse[size];
        }
    };
}
