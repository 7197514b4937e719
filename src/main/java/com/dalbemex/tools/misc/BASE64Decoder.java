/*
 * Decodes Base64 text with Android's Base64, reporting malformed input as an IOException.
 */
package com.dalbemex.tools.misc;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 解码（忽略换行）
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
