package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for renaming the group named by groupId.
 */
public class UpdateGroupingRequest implements Serializable {

    private String groupId; //	分组ID
    private String groupName; //	新分组名称

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
