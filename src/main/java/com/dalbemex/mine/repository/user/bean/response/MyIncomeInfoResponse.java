/*
 * Wraps a list of IncomeDetailDataBean entries. setList keeps the reference it is given rather
 * than a copy, and toString prints the list after the class label.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 收益信息集合
 */
public class MyIncomeInfoResponse implements Serializable {
    private List<IncomeDetailDataBean> list;

    public List<IncomeDetailDataBean> getList() {
        return list;
    }

    public void setList(List<IncomeDetailDataBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MyIncomeInfoResponse{" +
                "list=" + list +
                '}';
    }
}
