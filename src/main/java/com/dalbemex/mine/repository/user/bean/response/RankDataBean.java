/*
 * One leaderboard entry holding rank, nickname, income and cover image address, all read-only;
 * income stays a String, so arithmetic or sorting on it needs parsing first.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;

/**
 * 排行榜的一条，sort 为名次。
 */
public class RankDataBean implements Serializable {
    private int sort;
    private String nickname;
    private String income;
    private String coverImgUrl;

    public int getSort() {
        return sort;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIncome() {
        return income;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }
}
