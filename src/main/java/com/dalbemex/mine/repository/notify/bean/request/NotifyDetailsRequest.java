/*
 * Carries the single message_id; the underscore spelling is the field name that gets serialized.
 */
package com.dalbemex.mine.repository.notify.bean.request;

import java.io.Serializable;

/**
 * 阅读一条消息（标为已读）。
 */
public class NotifyDetailsRequest implements Serializable {
    private String message_id;

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
