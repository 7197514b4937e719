/*
 * Carries the withdrawal record list returned for the cash-out request; the activity casts the
 * network result to this type and treats a null or empty list as no records.
 */
package com.dalbemex.mine.ui.acc;

import java.io.Serializable;
import java.util.List;

public class CashOutRecordResponse implements Serializable {

    private List<CashOutRecordBean> list;

    public List<CashOutRecordBean> getList() {
        return list;
    }

    public void setList(List<CashOutRecordBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CashOutRecordResponse{" +
                "list=" + list +
                '}';
    }
}
