/*
 * Holds a list of ChangeCashRecordDataBean entries for transfer records, with only Java
 * serialization and a toString that prints the list.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;
import java.util.List;

/**
 * 转账转入转出记录
 */
public class ChangeCashRecordResponse implements Serializable {
    private List<ChangeCashRecordDataBean> list;

    public List<ChangeCashRecordDataBean> getList() {
        return list;
    }

    public void setList(List<ChangeCashRecordDataBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ChangeCashRecordResponse{" +
                "list=" + list +
                '}';
    }
}
