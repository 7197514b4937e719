/*
 * Carries the cover image as a URL string, not as image data.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 保存排行榜封面图地址。
 */
public class BankHomePicRequest implements Serializable {
    private String coverImageUrl;

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }
}
