package com.dalbemex.home.repository.bean.request;

/**
 * 上传任务：任务图片地址和任务编号
 */
public class UploadTaskRequest {
    /**
     * Request body pairing an uploaded image address with its task number.
     */
    private String imgUrl;
    private String taskNo;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }
}
