/*
 * Carries one platform string for the upgrade query, and nothing else.
 */
package com.dalbemex.mine.repository.notify.bean.request;

import java.io.Serializable;

/**
 * 升级信息请求，platform 为平台号。
 */
public class UpdateAppRequest implements Serializable {
    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
