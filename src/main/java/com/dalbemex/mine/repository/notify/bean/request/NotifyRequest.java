/*
 * The filter and page number for the message list. If setPageNo is never called, pageNo stays 0,
 * which is below the first page.
 */
package com.dalbemex.mine.repository.notify.bean.request;

import java.io.Serializable;

/**
 * 消息列表请求：status 为空串取全部，"0" 取未读；pageNo 从 1 开始。
 */
public class NotifyRequest implements Serializable {
    private String status;
    private int pageNo;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
