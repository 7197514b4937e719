/*
 * Wraps the list of TeamIncomeDetailBean rows. toString prints the rows through the list's own
 * toString, and each row prints through TeamIncomeDetailBean.toString.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;
import java.util.List;

public class TeamIncomeDetailResponse implements Serializable {
    private List<TeamIncomeDetailBean> list;

    public List<TeamIncomeDetailBean> getList() {
        return list;
    }

    public void setList(List<TeamIncomeDetailBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "TeamIncomeDetailResponse{" +
                "list=" + list +
                '}';
    }
}
