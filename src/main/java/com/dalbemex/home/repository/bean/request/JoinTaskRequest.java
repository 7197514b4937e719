/*
 * Request body carrying the task number to join.
 */
package com.dalbemex.home.repository.bean.request;

/**
 * 领取任务的任务编号
 */
public class JoinTaskRequest {
    private String taskNo;

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }
}
