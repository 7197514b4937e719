/*
 * Adapter for UploadFileListener with empty start, error and exception callbacks, so a subclass
 * must supply only the remaining callbacks it cares about.
 */
package com.dalbemex.kernel.network;

import com.dalbemex.kernel.data.romte.BaseResult;

/**
 * 文件上传监听器
 */
public abstract class AbsUploadFile implements UploadFileListener {


    @Override
    public void uploadFileException(Exception exception) {

    }

    @Override
    public void uploadFileStart() {

    }

    @Override
    public void uploadFileError(BaseResult baseResult) {

    }

}
