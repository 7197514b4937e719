/*
 * Error emitted when the server's status differs from STATUS_CODE_SUCCESS; it carries the
 * BaseResult so subscribers can read its status and message.
 */
package com.dalbemex.kernel.network;

import com.dalbemex.kernel.data.romte.BaseResult;

/**
 * 服务器错误异常
 */
public class ResponseException extends Throwable {
    public BaseResult baseResult = null;

    public static final int STATUS_CODE_SUCCESS = 0;
    /**
     * -1 and -2 each have two names here, so a status value cannot be mapped back to a single
     * constant.
     */
    public static final int STATUS_VERITY_EXCEPTION = -1;
    public static final int STATUS_VERITY_FAIL = -2;
    public static final int STATUS_SYSTEM_EXCEPTION = -1;
    public static final int STATUS_REQUEST_PARAM_FAIL = -2;
    public static final int STATUS_USERORPWD_FAIL = 601;
    public static final int STATUS_SEND_SMS_OFTEN = 5000;
    //非法请求
    public static final int STATUS_ILLEGAL_REQUEST = -999;

    public ResponseException(BaseResult baseResult) {
        this.baseResult = baseResult;
    }
}
