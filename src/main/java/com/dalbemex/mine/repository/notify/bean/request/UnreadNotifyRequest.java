/*
 * Carries one status string for the unread-count call; it is null until setStatus runs.
 */
package com.dalbemex.mine.repository.notify.bean.request;

import java.io.Serializable;

/**
 * 未读消息数请求。
 */
public class UnreadNotifyRequest implements Serializable {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
