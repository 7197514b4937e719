/*
 * Carries the target group and the miners to move for MiningRepository.moveGrouping; minerIds is
 * one joined String, so callers join the IDs before setting it.
 */
package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

public class MoveGroupingRequest implements Serializable {

    private String groupId; //	分组ID
    private String minerIds; //	矿工ID 多个逗号分隔

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMinerIds() {
        return minerIds;
    }

    public void setMinerIds(String minerIds) {
        this.minerIds = minerIds;
    }
}
