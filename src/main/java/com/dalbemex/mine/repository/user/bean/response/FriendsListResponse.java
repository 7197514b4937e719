/*
 * One page of friends; getList hands back the stored list itself, which is null if never filled.
 */
package com.dalbemex.mine.repository.user.bean.response;

import com.dalbemex.mine.repository.user.bean.Friends;

import java.io.Serializable;
import java.util.List;

/**
 * 好友列表的一页。
 */
public class FriendsListResponse implements Serializable {
    private List<Friends> list;

    public List<Friends> getList() {
        return list;
    }
}
