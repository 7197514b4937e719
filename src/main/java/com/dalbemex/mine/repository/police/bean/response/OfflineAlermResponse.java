/*
 * Wraps the list of OfflineAlerm entries that PoliceRepositoryImpl.getOfflineAlerm emits; the list
 * stays null until setList is called.
 */
package com.dalbemex.mine.repository.police.bean.response;

import com.dalbemex.mine.repository.police.bean.OfflineAlerm;

import java.io.Serializable;
import java.util.List;

public class OfflineAlermResponse implements Serializable {

    private List<OfflineAlerm> list;

    public List<OfflineAlerm> getList() {
        return list;
    }

    public void setList(List<OfflineAlerm> list) {
        this.list = list;
    }
}
