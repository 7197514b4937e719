/*
 * Builds QR code bitmaps through a helper and can stamp a square logo into the centre of one.
 */
package com.dalbemex.mine.qr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixlator.component.qrcode.QRCodeHelper;

/**
 * 生成二维码图片，并可在中间叠加 logo。
 */
public class QRUtils {

    /**
     * 生成黑白二维码（纠错等级 H，盖上 logo 后仍能识别）；内容无法编码时返回 null。
     */
    public static Bitmap createQRcodeImage(int width, int height, String content) {
        return QRCodeHelper.createQRCodeBitmap(content, width, height);
    }

    /**
     * 把 logo 缩放到二维码宽度的五分之一画在正中，返回新图；任一为 null 时原样返回二维码。
     */
    public static Bitmap addLogo2QR(Bitmap qr, Bitmap logo) {
        if (qr == null || logo == null) {
            return qr;
        }
        // The logo is drawn on a mutable copy, so the bitmap passed in is left unchanged.
        Bitmap result = qr.copy(Bitmap.Config.ARGB_8888, true);
        // For example, a 500x500 code gets a 100px logo at (200, 200). The size comes from the
        // width only, while top uses the height.
        int size = result.getWidth() / 5;
        int left = (result.getWidth() - size) / 2;
        int top = (result.getHeight() - size) / 2;
        // A null source rect draws the whole logo squeezed into the square, whatever its aspect
        // ratio.
        new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        return result;
    }
}
