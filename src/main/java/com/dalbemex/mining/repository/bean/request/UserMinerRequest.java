package com.dalbemex.mining.repository.bean.request;

import java.io.Serializable;

/**
 * Request for one page of the workers of a group in one state.
 */
public class UserMinerRequest implements Serializable {

    private String type; //	币种
    private String groupId; //	分组ID
    private String pageNo; //	页码
    private String state; //	状态

    public void setType(String type) {
        this.type = type;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setState(String state) {
        this.state = state;
    }
}
