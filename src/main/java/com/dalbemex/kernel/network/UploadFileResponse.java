/*
 * Holds the server's record of an uploaded file (its id, creation and update times, and web path)
 * and can move between Android components either by Java serialization or as a Parcel. The Parcel
 * constructor and CREATOR rebuild an instance by reading the fields back in exactly the order that
 * writeToParcel writes them.
 */
package com.dalbemex.kernel.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UploadFileResponse implements Serializable,Parcelable{

  /**
   * id
   */
  private long id;

  /**
   *  创建时间
   */
  private String createAt;

  /**
   * 更新时间
   */
  private String updateAt;

  /**
   * 地址
   */
  private String webPath;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getCreateAt() {
    return createAt;
  }

  public void setCreateAt(String createAt) {
    this.createAt = createAt;
  }

  public String getUpdateAt() {
    return updateAt;
  }

  public void setUpdateAt(String updateAt) {
    this.updateAt = updateAt;
  }

  public String getWebPath() {
    return webPath;
  }

  public void setWebPath(String webPath) {
    this.webPath = webPath;
  }

  @Override
  public String toString() {
    return "UploadFileResponse{" +
        "id=" + id +
        ", createAt='" + createAt + '\'' +
        ", updateAt='" + updateAt + '\'' +
        ", webPath='" + webPath + '\'' +
        '}';
  }

  /**
   * Zero means the parcel carries no file descriptors.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * The field order here is a contract with the Parcel constructor: the long id first, then
   * createAt, updateAt and webPath. Reordering one side without the other misreads every field
   * that follows.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeString(this.createAt);
    dest.writeString(this.updateAt);
    dest.writeString(this.webPath);
  }

  public UploadFileResponse() {
  }

  protected UploadFileResponse(Parcel in) {
    this.id = in.readLong();
    this.createAt = in.readString();
    this.updateAt = in.readString();
    this.webPath = in.readString();
  }

  public static final Parcelable.Creator<UploadFileResponse> CREATOR =
      new Parcelable.Creator<UploadFileResponse>() {
        @Override public UploadFileResponse createFromParcel(Parcel source) {
          return new UploadFileResponse(source);
        }

        @Override public UploadFileResponse[] newArray(int size) {
          return new UploadFileResponse[size];
        }
      };
}
