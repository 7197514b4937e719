/*
 * Wrapper for a single string sent as a request body.
 */
package com.dalbemex.kernel.data.local;

/**
 * 请求体：value 为加密后的请求数据
 */
public class BodyEntity {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
