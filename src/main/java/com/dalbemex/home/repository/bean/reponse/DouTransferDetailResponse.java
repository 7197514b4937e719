/*
 * Wraps a list of DouTransferDetailDataBean entries for dou transfer details; it supports Java
 * serialization only, and toString prints the list.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;
import java.util.List;

public class DouTransferDetailResponse implements Serializable {
    private List<DouTransferDetailDataBean> list;

    public List<DouTransferDetailDataBean> getList() {
        return list;
    }

    public void setList(List<DouTransferDetailDataBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "DouTransferDetailResponse{" +
                "list=" + list +
                '}';
    }
}
