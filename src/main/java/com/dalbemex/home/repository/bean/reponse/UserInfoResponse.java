/*
 * Holds a user's profile and account data, including balance strings, invite codes, phone, image
 * fields and whether a payment password exists, and sends it through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
 * because a Parcel stores values by position with no names. CREATOR is how Android rebuilds an
 * instance from a Parcel. This class implements only Parcelable, not Serializable, so it cannot go
 * through Java serialization like the sibling response classes.
 */
package com.dalbemex.home.repository.bean.reponse;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoResponse implements Parcelable {
    private String assetTotal;
    private String extLevel;
    /**
     * The only non-string field. It is written to the Parcel as a single byte.
     */
    private boolean havePayPassword;
    private String headPortrait;
    private String inviterUid;
    private String myInviteCode;
    private String nickname;
    private String password;
    private String phone;
    private String totalDou;
    private String uid;
    private String walletAmount;
    /**
     * Declared last and also written and read last. A new field must be added at the same position
     * in both writeToParcel and the Parcel constructor.
     */
    private String coverImageUrl;

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getAssetTotal() {
        return assetTotal;
    }

    public void setAssetTotal(String assetTotal) {
        this.assetTotal = assetTotal;
    }

    public String getExtLevel() {
        return extLevel;
    }

    public void setExtLevel(String extLevel) {
        this.extLevel = extLevel;
    }

    public boolean isHavePayPassword() {
        return havePayPassword;
    }

    public void setHavePayPassword(boolean havePayPassword) {
        this.havePayPassword = havePayPassword;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getInviterUid() {
        return inviterUid;
    }

    public void setInviterUid(String inviterUid) {
        this.inviterUid = inviterUid;
    }

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotalDou() {
        return totalDou;
    }

    public void setTotalDou(String totalDou) {
        this.totalDou = totalDou;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null', while the
        // boolean prints bare as true or false.
        return "UserInfoResponse{" +
                "assetTotal='" + assetTotal + '\'' +
                ", extLevel='" + extLevel + '\'' +
                ", havePayPassword=" + havePayPassword +
                ", headPortrait='" + headPortrait + '\'' +
                ", inviterUid='" + inviterUid + '\'' +
                ", myInviteCode='" + myInviteCode + '\'' +
                ", nickname='" + nickname + '\'' +
                ", password='" + password + '\'' +
                ", phone='" + phone + '\'' +
                ", totalDou='" + totalDou + '\'' +
                ", uid='" + uid + '\'' +
                ", walletAmount='" + walletAmount + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters, because each write appends to the Parcel and the constructor reads the
        // values back in this exact sequence.
        dest.writeString(this.assetTotal);
        dest.writeString(this.extLevel);
        // Encodes true as 1 and false as 0.
        dest.writeByte(this.havePayPassword ? (byte) 1 : (byte) 0);
        dest.writeString(this.headPortrait);
        dest.writeString(this.inviterUid);
        dest.writeString(this.myInviteCode);
        dest.writeString(this.nickname);
        dest.writeString(this.password);
        dest.writeString(this.phone);
        dest.writeString(this.totalDou);
        dest.writeString(this.uid);
        dest.writeString(this.walletAmount);
        // Written after walletAmount to match the read order in the Parcel constructor.
        dest.writeString(this.coverImageUrl);
    }

    /**
     * No-argument constructor for building the object field by field through the setters.
     */
    public UserInfoResponse() {
    }

    protected UserInfoResponse(Parcel in) {
        // Each read must match writeToParcel one for one. Swapping two readString calls would
        // quietly put one field's text into another, and reading a string where the byte was
        // written would shift every later field.
        this.assetTotal = in.readString();
        this.extLevel = in.readString();
        // Any nonzero byte reads as true. With the writer above, 1 becomes true and 0 becomes
        // false.
        this.havePayPassword = in.readByte() != 0;
        this.headPortrait = in.readString();
        this.inviterUid = in.readString();
        this.myInviteCode = in.readString();
        this.nickname = in.readString();
        this.password = in.readString();
        this.phone = in.readString();
        this.totalDou = in.readString();
        this.uid = in.readString();
        this.walletAmount = in.readString();
        this.coverImageUrl = in.readString();
    }

    /**
     * Android finds this public static field by name and calls createFromParcel, which goes
     * through the protected Parcel constructor.
     */
    public static final Creator<UserInfoResponse> CREATOR = new Creator<UserInfoResponse>() {
        @Override
        public UserInfoResponse createFromParcel(Parcel source) {
            return new UserInfoResponse(source);
        }

        @Override
        public UserInfoResponse[] newArray(int size) {
            return new UserInfoResponse[size];
        }
    };
}
