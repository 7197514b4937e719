/*
 * Response holding the avatar address after an upload.
 */
package com.dalbemex.home.repository.bean.reponse;

/**
 * 保存头像后服务器返回的头像地址
 */
public class UploadHeaderResponse {
    private String headPortrait;

    public String getHeadPortrait() {
        return headPortrait;
    }
}
