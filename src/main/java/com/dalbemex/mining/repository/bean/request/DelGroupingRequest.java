package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for deleting the group named by groupId.
 */
public class DelGroupingRequest implements Serializable {

    private String groupId; //	分组ID

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
