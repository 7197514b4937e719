/*
 * Wraps the list of messages from the reply; it is null when the reply has no messages field.
 */
package com.dalbemex.mine.repository.notify.bean.response;

import com.dalbemex.mine.repository.notify.bean.Notify;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表。
 */
public class NotifyResponse implements Serializable {
    private List<Notify> messages;

    public List<Notify> getMessages() {
        return messages;
    }
}
