/*
 * Serializable event carrying one text message; the push service fills it with a notification
 * title.
 */
package com.dalbemex.common.event;

import java.io.Serializable;

public class PushEvent implements Serializable {
    public String msg;

    public PushEvent(String msg) {
        this.msg = msg;
    }
}
