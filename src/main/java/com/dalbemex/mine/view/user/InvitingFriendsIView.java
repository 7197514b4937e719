package com.dalbemex.mine.view.user;

import com.dalbemex.mine.repository.user.bean.Friends;

import java.util.List;

/**
 * Delivers one page of friends, with load-more and error flags.
 */
public interface InvitingFriendsIView {
    void onFriendsData(List<Friends> data, boolean isLoadMore, boolean isError);
}
