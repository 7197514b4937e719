/*
 * Holds one signed-in account's profile, wallet fields, token and status flags, and converts it
 * into two forms: an Android Parcel for passing between components, and UTF-8 JSON bytes from
 * encode(). The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, so those two lists have to change together. The JSON keys in encode() are a separate,
 * named format and do not depend on that order. Getters and setters are plain field access with no
 * checks.
 */
package com.dalbemex.kernel.data.storage.bean;

import android.os.Parcel;
import android.util.Log;

import com.dalbemex.tools.ParcelUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class User extends BaseParcelable {
    /**
     * 是否有主钱包AID：0无，其他为有的AID
     */
    private String aid;
    private int isMain;
    /**
     * 用户名
     */
    private String username;
    /**
     * BTC
     */
    private String BTC;
    /**
     * ETH
     */
    private String ETH;
    /**
     * KBB
     */
    private String KBB;

    /**
     * 用户ID
     */
    private String uid;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * token
     */
    private String token;
    /**
     * 登录类型：1手机登录，2邮箱登录
     */
    private int type;

    /**
     * 是否已开钱包【（0:未开钱包 1:已开）】
     */
    private int isOpenWallet;
    /**
     * 认证状态（0:未认证 1:审核中 2:审核通过 3:审核失败）
     */
    private int authStatus;
    /**
     * 是否邮箱激活了（0:未激活 1:已激活）
     */
    private int isEmailActivation;
    /**
     * [0:未实名认证 1:已实名认证]
     */
    private int isCertification;
    /**
     * 0：沙箱；1：测试；2：正式环境
     */
    private int poolId;

    /**
     * is open safe auth
     * 1  or other is open
     * 0  is closed
     */
    private int openSecAuth;

    /**
     * Leaves every String null and every int 0 until the setters fill them.
     */
    public User() {
    }

    public int getOpenSecAuth() {
        return openSecAuth;
    }

    public void setOpenSecAuth(int openSecAuth) {
        this.openSecAuth = openSecAuth;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True only for 1, so 0 and any unexpected value both read as not opened.
     */
    public boolean isOpenWallet() {
        return isOpenWallet == 1;
    }

    public int getIsOpenWallet() {
        return isOpenWallet;
    }

    public void setIsOpenWallet(int isOpenWallet) {
        this.isOpenWallet = isOpenWallet;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getIsEmailActivation() {
        return isEmailActivation;
    }

    public void setIsEmailActivation(int isEmailActivation) {
        this.isEmailActivation = isEmailActivation;
    }

    public int getIsCertification() {
        return isCertification;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public int getPoolId() {
        return poolId;
    }

    public void setPoolId(int poolId) {
        this.poolId = poolId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBTC() {
        return BTC;
    }

    public void setBTC(String BTC) {
        this.BTC = BTC;
    }

    public String getETH() {
        return ETH;
    }

    public void setETH(String ETH) {
        this.ETH = ETH;
    }

    public String getKBB() {
        return KBB;
    }

    public void setKBB(String KBB) {
        this.KBB = KBB;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, aid);
        ParcelUtils.writeToParcel(dest, isMain);
        ParcelUtils.writeToParcel(dest, username);
        ParcelUtils.writeToParcel(dest, BTC);
        ParcelUtils.writeToParcel(dest, ETH);
        ParcelUtils.writeToParcel(dest, KBB);
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, phone);
        ParcelUtils.writeToParcel(dest, email);
        ParcelUtils.writeToParcel(dest, token);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, isOpenWallet);
        ParcelUtils.writeToParcel(dest, authStatus);
        ParcelUtils.writeToParcel(dest, isEmailActivation);
        ParcelUtils.writeToParcel(dest, isCertification);
        ParcelUtils.writeToParcel(dest, poolId);
        ParcelUtils.writeToParcel(dest, openSecAuth);


    }

    /**
     * Reads in the same order writeToParcel wrote. Strings use readFromParcel and ints use
     * readIntFromParcel, matching the type each write received. For example, if isMain were read
     * before aid, aid would take isMain's bytes and every later field would be off by one.
     */
    protected User(Parcel in) {
        this.aid = ParcelUtils.readFromParcel(in);
        this.isMain = ParcelUtils.readIntFromParcel(in);
        this.username = ParcelUtils.readFromParcel(in);
        this.BTC = ParcelUtils.readFromParcel(in);
        this.ETH = ParcelUtils.readFromParcel(in);
        this.KBB = ParcelUtils.readFromParcel(in);

        this.uid = ParcelUtils.readFromParcel(in);
        this.phone = ParcelUtils.readFromParcel(in);
        this.email = ParcelUtils.readFromParcel(in);
        this.token = ParcelUtils.readFromParcel(in);
        this.type = ParcelUtils.readIntFromParcel(in);

        this.isOpenWallet = ParcelUtils.readIntFromParcel(in);
        this.authStatus = ParcelUtils.readIntFromParcel(in);
        this.isEmailActivation = ParcelUtils.readIntFromParcel(in);
        this.isCertification = ParcelUtils.readIntFromParcel(in);
        this.poolId = ParcelUtils.readIntFromParcel(in);

        this.openSecAuth = ParcelUtils.readIntFromParcel(in);
    }

    /**
     * Lets Android rebuild a User, or an array of them, from a Parcel; createFromParcel delegates
     * to the protected constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public byte[] encode() {
        // Stays null only if UTF-8 encoding fails, so callers get null rather than an exception.
        byte[] data = null;
        JSONObject jsonObject = new JSONObject();
        // A failure in any put is only logged, and the keys added before it are still encoded, so
        // the output can be partial. With org.json, putting a null String removes the key instead
        // of storing JSON null, so unset fields such as a missing email are simply absent.
        try {
            jsonObject.put("aid", this.getAid());
            jsonObject.put("isMain", this.getIsMain());
            jsonObject.put("username", this.getUsername());
            jsonObject.put("BTC", this.getBTC());
            jsonObject.put("ETH", this.getETH());

            jsonObject.put("KBB", this.getKBB());
            jsonObject.put("uid", this.getUid());
            jsonObject.put("phone", this.getPhone());
            jsonObject.put("email", this.getEmail());
            jsonObject.put("token", this.getToken());
            jsonObject.put("type", this.getType());

            jsonObject.put("isOpenWallet", this.getIsOpenWallet());
            jsonObject.put("authStatus", this.getAuthStatus());
            jsonObject.put("isEmailActivation", this.getIsEmailActivation());
            jsonObject.put("isCertification", this.getIsCertification());
            jsonObject.put("poolId", this.getPoolId());

            jsonObject.put("openSecAuth", this.getOpenSecAuth());
        } catch (Exception e) {
            Log.e("User", e.getMessage());
        }
        try {
            // getBytes with a charset name declares UnsupportedEncodingException, which is why it
            // has its own catch.
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }
}
