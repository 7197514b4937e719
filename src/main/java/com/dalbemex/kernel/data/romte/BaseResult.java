/*
 * Common response envelope: status, message and the encrypted payload.
 */
package com.dalbemex.kernel.data.romte;

/**
 * 接口统一返回：status 0 为成功，encrypt 为加密后的数据
 */
public class BaseResult {
    /**
     * Compared against 0 by callers to decide success; other values carry msg.
     */
    private int status;
    private String msg;
    private String encrypt;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getEncrypt() {
        return encrypt;
    }
}
