/*
 * Wraps one page of UserWorker rows from MiningRepository.requestUserMinerData; the list is null
 * until set.
 */
package com.dalbemex.mining.repository.bean.response;

import com.dalbemex.mining.repository.bean.UserWorker;

import java.io.Serializable;
import java.util.List;

public class UserMinerResult implements Serializable {

    private List<UserWorker> list;

    public List<UserWorker> getList() {
        return list;
    }

    public void setList(List<UserWorker> list) {
        this.list = list;
    }
}
