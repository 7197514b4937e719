/*
 * For example, pageNo 2 with pageSize 20 asks for items 40 to 59 under zero-based paging.
 */
package com.dalbemex.mine.repository.user.bean.request;

import java.io.Serializable;

/**
 * 好友列表分页，pageNo 从 0 开始。
 */
public class FriendsListRequest implements Serializable {
    private int pageNo;
    private int pageSize;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
