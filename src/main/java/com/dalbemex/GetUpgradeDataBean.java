/*
 * Upgrade info received from the server, made Serializable so it can travel as the "apk_update"
 * extra; both fields stay as raw strings.
 */
package com.dalbemex;

import java.io.Serializable;

/**
 * App 升级信息：最新版本号和安装包地址。
 */
public class GetUpgradeDataBean implements Serializable {
    private String version_code;
    private String app_url;

    public String getVersion_code() {
        return version_code;
    }

    public String getApp_url() {
        return app_url;
    }
}
