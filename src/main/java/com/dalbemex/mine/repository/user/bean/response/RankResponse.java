/*
 * Wraps a list of RankDataBean entries behind a getter and a setter.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 今日排名
 */
public class RankResponse implements Serializable {
   private List<RankDataBean> list;

    public List<RankDataBean> getList() {
        return list;
    }

    public void setList(List<RankDataBean> list) {
        this.list = list;
    }

    /**
     * Prints the label TodayRankResponse rather than the class name, so a search for RankResponse
     * will not match this output.
     */
    @Override
    public String toString() {
        return "TodayRankResponse{" +
                "list=" + list +
                '}';
    }
}
