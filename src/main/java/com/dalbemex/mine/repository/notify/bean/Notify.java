/*
 * One message as deserialized from the list reply. Only status has a setter, so a local copy can
 * be marked read without fetching it again.
 */
package com.dalbemex.mine.repository.notify.bean;

import java.io.Serializable;

/**
 * 一条消息；status 为 0 表示未读。
 */
public class Notify implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * The date stays as the server's string; nothing here parses it.
     */
    private String createDate;
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
