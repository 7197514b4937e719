/*
 * The count reads 0 both when nothing is unread and when the field is missing.
 */
package com.dalbemex.mine.repository.notify.bean.response;

import java.io.Serializable;

/**
 * 未读消息数。
 */
public class UnreadNotifyResponse implements Serializable {
    private int unReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }
}
