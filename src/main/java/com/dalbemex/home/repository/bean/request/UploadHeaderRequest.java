/*
 * Request body carrying the new avatar address.
 */
package com.dalbemex.home.repository.bean.request;

/**
 * 保存头像地址
 */
public class UploadHeaderRequest {
    private String headPortrait;

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
