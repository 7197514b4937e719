/*
 * Draws a QR bitmap centred on a background and optionally writes a caption beneath it. The result
 * is a new mutable ARGB_8888 bitmap, so neither input bitmap is drawn on.
 */
package com.dalbemex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * 图片合成工具
 */
public class BitmapUtils {

    /**
     * 把二维码画在背景图中央，text 非空时画在二维码下方。
     * background 为 null 时用 bgResId 的图片作背景。
     */
    public static Bitmap mergeBitmap(Context context, Bitmap background, Bitmap qrBitmap, String text, int bgResId) {
        if (background == null) {
            background = BitmapFactory.decodeResource(context.getResources(), bgResId);
        }
        // When no background can be obtained, the bare QR bitmap (or null) is returned instead of
        // a composite.
        if (background == null || qrBitmap == null) {
            return qrBitmap;
        }
        // The canvas takes the larger of the two sizes in each dimension, so the QR code always
        // fits. For example, a 300x400 background and a 500x500 QR code give 500x500, and the
        // background is stretched to that size.
        int width = Math.max(background.getWidth(), qrBitmap.getWidth());
        int height = Math.max(background.getHeight(), qrBitmap.getHeight());
        // copy() produces a mutable bitmap, which a Canvas needs for drawing.
        Bitmap result = Bitmap.createScaledBitmap(background, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float left = (result.getWidth() - qrBitmap.getWidth()) / 2f;
        float top = (result.getHeight() - qrBitmap.getHeight()) / 2f;
        canvas.drawBitmap(qrBitmap, left, top, null);
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            // The text height is a tenth of the QR height, for example 40 px for a 400 px code.
            paint.setTextSize(qrBitmap.getHeight() / 10f);
            paint.setTextAlign(Paint.Align.CENTER);
            // The caption is centred horizontally, with its baseline 1.5 text heights below the
            // code. For a 600 px high canvas and a 400 px code, top is 100 and the baseline is
            // 100+400+60=560.
            canvas.drawText(text, result.getWidth() / 2f, top + qrBitmap.getHeight() + paint.getTextSize() * 1.5f, paint);
        }
        return result;
    }
}
