package com.dalbemex.mining.repository.bean;

import java.io.Serializable;

/**
 * One group of the pool group list. Passed to PacketInformationActivity as a Serializable extra.
 */
public class PacketInformation implements Serializable {

    private String groupId; //	分组ID
    private String groupName; //	分组名称
    private String effectiveMinerNum; //	有效矿机数
    private String invalidMinerNum; //	失效矿机数

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getEffectiveMinerNum() {
        return effectiveMinerNum;
    }

    public String getInvalidMinerNum() {
        return invalidMinerNum;
    }
}
