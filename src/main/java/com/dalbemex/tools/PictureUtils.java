/*
 * Saves a Bitmap to a file path as PNG and reports success as a boolean.
 */
package com.dalbemex.tools;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class PictureUtils {

    /**
     * 以 PNG 保存到指定路径，成功返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        // The stream closes through try-with-resources; an IOException, such as a missing folder,
        // gives false, and PNG ignores the quality value 100.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
