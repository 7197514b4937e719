/*
 * The camera option has the camera app write straight into outFile. The gallery option returns a
 * URI, and its bytes are later copied into that same file. Either way the file is then decoded and
 * overwritten in place. setParent must be called before start(), because the popup is anchored to
 * that view.
 */
package com.dalbemex.mine.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbemex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图：start() 在 parent 底部弹出选择菜单，宿主把 onActivityResult 转给本类；
 * 图片按 outWidth × outHeight 居中裁剪缩放后写入构造时给的文件，再交给 PhotoResult。
 */
public class TakePhoto {
    /**
     * onActivityResult acts only on these two codes, so they must not collide with other request
     * codes the host activity uses.
     */
    private static final int REQUEST_CAMERA = 5101;
    private static final int REQUEST_GALLERY = 5102;
    /**
     * This must match the authority of the app's declared FileProvider, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.dalbemex.FileProvider";

    public interface PhotoResult {
        void onPhotoResult(File file);
    }

    private final Activity activity;
    private final PhotoResult photoResult;
    private final File outFile;
    /**
     * Zero or a negative value (the default) skips resizing; the file is then only checked to be a
     * decodable image.
     */
    private int outWidth;
    private int outHeight;
    private View parent;

    public TakePhoto(Activity activity, PhotoResult photoResult, File outFile) {
        this.activity = activity;
        this.photoResult = photoResult;
        this.outFile = outFile;
    }

    public void setOutWidth(int outWidth) {
        this.outWidth = outWidth;
    }

    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

    public void start() {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        // The popup is focusable so it takes key events such as back. The background drawable is
        // set so a touch outside dismisses it on older platform versions.
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        addMenuItem(menu, R.string.text_take_photo, v -> {
            popup.dismiss();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the full-size photo through this content URI, and the grant
            // flags let it write there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, outFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startForResult(intent, REQUEST_CAMERA);
        });
        addMenuItem(menu, R.string.text_choose_from_album, v -> {
            popup.dismiss();
            // The picked image comes back as a content URI in the result's data.
            startForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), REQUEST_GALLERY);
        });
        addMenuItem(menu, R.string.text_cancel, v -> popup.dismiss());
        // parent must be attached to a window, because only its window token is used; the gravity
        // puts the menu at the bottom of the screen.
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void addMenuItem(LinearLayout menu, int textId, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        // This is 14dp in pixels, for example 42px at density 3.0.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setGravity(Gravity.CENTER);
        item.setText(textId);
        item.setOnClickListener(listener);
        menu.addView(item);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException ignored) {
            // 没有相机/相册应用或没有相机权限：不打开
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored, so the host can forward every
        // result here.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        try {
            // Camera results carry nothing to read, because the photo is already in outFile.
            if (requestCode == REQUEST_GALLERY) {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    return;
                }
                copy(uri);
            }
            // A file that does not decode as an image ends the flow without a callback.
            if (!fitToOutSize()) {
                return;
            }
        } catch (IOException | SecurityException e) {
            return;
        }
        photoResult.onPhotoResult(outFile);
    }

    /**
     * Overwrites outFile with the picked image's bytes; both streams close even if copying fails.
     */
    private void copy(Uri uri) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(outFile)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** 居中裁剪到输出宽高比并缩放到输出尺寸；文件不是图片时返回 false。 */
    private boolean fitToOutSize() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height from the header without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        decode(options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (outWidth <= 0 || outHeight <= 0) {
            return true;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Keeps doubling while the next halving would still cover the target in both dimensions.
        // For example, 4000x3000 to 800x600: 2 gives 2000x1500 and 4 gives 1000x750, but 8 would
        // give 500x375, which is too small, so 4 is used.
        while (width / (options.inSampleSize * 2) >= outWidth && height / (options.inSampleSize * 2) >= outHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap source = decode(options);
        if (source == null) {
            return false;
        }
        // Taking the larger ratio makes the source cover the output, so one axis gets cropped. For
        // example, 1000x750 to 800x800: the scale is max(0.8, 1.067) = 1.067, the crop is 750x750,
        // left is 125 and top is 0.
        float scale = Math.max((float) outWidth / source.getWidth(), (float) outHeight / source.getHeight());
        int cropWidth = Math.round(outWidth / scale);
        int cropHeight = Math.round(outHeight / scale);
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, outWidth, outHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        // The source pixels are freed before compressing, so only the output bitmap stays in
        // memory.
        source.recycle();
        // Reopening outFile truncates it, replacing the source image with a JPEG at quality 90.
        try (OutputStream out = new FileOutputStream(outFile)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        result.recycle();
        return true;
    }

    /**
     * This always reads outFile, so for gallery picks copy() must have run first.
     */
    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(outFile)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
