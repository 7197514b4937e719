/*
 * Wraps a list of FinishOrderDataBean entries. The list is null until setList runs, and toString
 * uses the list's own toString, printing null in that case.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 交易数据集合
 */
public class FinishOrderResponse implements Serializable {
   private List<FinishOrderDataBean> list;

    public List<FinishOrderDataBean> getList() {
        return list;
    }

    public void setList(List<FinishOrderDataBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FinishOrderResponse{" +
                "list=" + list +
                '}';
    }
}
