package com.dalbemex.mining.repository.bean;

/**
 * Group id and name, passed on as the JSON of the "groupJson" extra.
 */
public class GroupName {

    private String groupId; //	分组ID
    private String groupName; //	分组名称

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
