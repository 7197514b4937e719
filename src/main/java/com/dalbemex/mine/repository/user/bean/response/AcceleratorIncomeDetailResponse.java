/*
 * Wraps a list of AcceleratorIncomeDetailBean items, and toString prints that list through the
 * list's own toString.
 */
package com.dalbemex.mine.repository.user.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 会员币收益明细
 */
public class AcceleratorIncomeDetailResponse implements Serializable {
    /**
     * The field has package-private access, so code in this package can reach it without going
     * through the getter.
     */
    List<AcceleratorIncomeDetailBean> list;

    public List<AcceleratorIncomeDetailBean> getList() {
        return list;
    }

    public void setList(List<AcceleratorIncomeDetailBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AcceleratorIncomeDetailResponse{" +
                "list=" + list +
                '}';
    }
}
