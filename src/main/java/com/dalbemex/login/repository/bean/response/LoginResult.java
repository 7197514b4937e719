/*
 * Holds the signed-in user's id, token, nickname and phone. It can serialize itself in two ways:
 * encode() turns it into UTF-8 JSON bytes through Gson, and writeToParcel writes the four fields
 * for Android parceling. The token has a getter but no setter, so it is filled only by
 * deserialization.
 */
package com.dalbemex.login.repository.bean.response;

import android.os.Parcel;

import com.dalbemex.kernel.data.storage.bean.BaseParcelable;
import com.dalbemex.tools.ParcelUtils;
import com.google.gson.Gson;

import java.nio.charset.Charset;

/**
 * 登录结果（也作为本地保存的用户信息）；字段默认 null
 */
public class LoginResult extends BaseParcelable {
    private String id;
    private String token;
    private String nickname;
    private String phone;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these four writes is the parcel layout, so the reading side must read id,
        // token, nickname and phone in the same order.
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, token);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, phone);
    }
}
