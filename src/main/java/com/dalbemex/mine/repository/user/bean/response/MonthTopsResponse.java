/*
 * Wraps a list of MonthTopDataBean entries. The field is package-private, so code in the same
 * package can reach it without the getter, and toString prints the list inline.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 月度加速排名
 */
public class MonthTopsResponse implements Serializable {
    List<MonthTopDataBean> list;

    public List<MonthTopDataBean> getList() {
        return list;
    }

    public void setList(List<MonthTopDataBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MonthTopsResponse{" +
                "list=" + list +
                '}';
    }
}
