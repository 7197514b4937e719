/*
 * Holds update details from the server: a download path, a version number, a force-update flag
 * stored as an int, and remark text. Its fields are filled only by deserialization.
 */
package com.dalbemex.main.repository.bean.response;

/**
 * 版本更新信息
 */
public class UpdateInfoResponse {
    private String updatePath;
    private int version;
    private int isForceUpdate;
    private String remark;

    public String getUpdatePath() {
        return updatePath;
    }

    public int getVersion() {
        return version;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getRemark() {
        return remark;
    }
}
