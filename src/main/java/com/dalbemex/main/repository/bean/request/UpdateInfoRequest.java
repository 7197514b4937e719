/*
 * Asks for update information for the app type given to setAppType.
 */
package com.dalbemex.main.repository.bean.request;

/**
 * 版本更新查询请求
 */
public class UpdateInfoRequest {
    private String appType;

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
