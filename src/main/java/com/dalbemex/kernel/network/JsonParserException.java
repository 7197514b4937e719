/*
 * Error raised when a successful response's decrypted payload cannot be parsed; it carries that
 * BaseResult for the subscriber.
 */
package com.dalbemex.kernel.network;

import com.dalbemex.kernel.data.romte.BaseResult;

/**
 * JSON解析异常
 */
public class JsonParserException extends Throwable {
    public BaseResult baseResult = null;

    public JsonParserException(BaseResult baseResult) {
        this.baseResult = baseResult;
    }
}
