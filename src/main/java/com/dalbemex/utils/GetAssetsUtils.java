/*
 * Reads a whole asset file into a UTF-8 string, and parses JSON text into a given class with a
 * fresh Gson.
 */
package com.dalbemex.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 读取工具
 */
public class GetAssetsUtils {

    /**
     * 读取 assets 下的文本文件，失败返回 null
     */
    public static String getOriginalFundData(Context context, String fileName) {
        // try-with-resources closes the asset stream on success and on IOException alike. A
        // missing file ends in the catch block and returns null.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read() returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parseJsonWithGson(String json, Class<T> clazz) {
        // A null json gives null, while malformed text throws instead of returning null.
        return new Gson().fromJson(json, clazz);
    }
}
