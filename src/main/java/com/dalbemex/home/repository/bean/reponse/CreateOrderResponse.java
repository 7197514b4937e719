/*
 * Carries the result of creating a dou top-up order: a sign string, a numeric id and outTradeNo.
 * The Parcel form writes sign, id and outTradeNo in that order, and the Parcel constructor reads
 * them back in the same order. Any new field must go at the same position in both.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 订单创建返回参数
 */
public class CreateOrderResponse implements Serializable, Parcelable {
    private String sign;
    private int id;
    private String outTradeNo;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    @Override
    public String toString() {
        return "CreateOrderResponse{" +
                "sign='" + sign + '\'' +
                ", id=" + id +
                ", outTradeNo='" + outTradeNo + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sign);
        dest.writeInt(this.id);
        dest.writeString(this.outTradeNo);
    }

    public CreateOrderResponse() {
    }

    /**
     * readString returns null where null was written, so sign and outTradeNo can be null after
     * unparceling just as before.
     */
    protected CreateOrderResponse(Parcel in) {
        this.sign = in.readString();
        this.id = in.readInt();
        this.outTradeNo = in.readString();
    }

    /**
     * Android finds this CREATOR by name when unparceling.
     */
    public static final Parcelable.Creator<CreateOrderResponse> CREATOR = new Parcelable.Creator<CreateOrderResponse>() {
        @Override
        public CreateOrderResponse createFromParcel(Parcel source) {
            return new CreateOrderResponse(source);
        }

        @Override
        public CreateOrderResponse[] newArray(int size) {
            return new CreateOrderResponse[size];
        }
    };
}
