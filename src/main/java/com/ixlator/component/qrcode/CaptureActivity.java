/*
 * Scans a QR code. onCreate builds a full-screen SurfaceView with top and bottom labels and starts
 * a background decode thread. onResume requests camera permission when needed and opens the
 * camera, and the preview starts once both camera and surface exist. Frames are requested one at a
 * time and decoded on the background thread, which either returns the text through setResult and
 * finish or asks for the next frame. onPause releases the camera, and onDestroy stops the decode
 * thread.
 */
package com.ixlator.component.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixlator.component.R;

import java.util.List;

/**
 * 二维码扫描：相机预览帧用 zxing 解码，成功后以 RESULT_OK 返回字符串 extra "result"。
 * 可选 extra：页面标题 EXTRA_TITLE，扫描框下方文字 EXTRA_BOTTOM_TEXT。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Intent extra keys. A missing or empty value falls back to a string resource in label().
     */
    public static final String EXTRA_TITLE = "capture.activity.extra.title";
    public static final String EXTRA_BOTTOM_TEXT = "capture.activity.extra.rect.bottom.text";
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;

    private SurfaceHolder mHolder;
    private Camera mCamera;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * Set once a result is delivered. It stops further frames from being handled and prevents a
     * second setResult.
     */
    private volatile boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(label(getIntent().getStringExtra(EXTRA_TITLE), R.string.capture_title, 18),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        root.addView(label(getIntent().getStringExtra(EXTRA_BOTTOM_TEXT), R.string.capture_bottom_text, 14),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // The holder's callbacks start the preview in surfaceCreated and stop it in
        // surfaceDestroyed.
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        mDecodeThread = new HandlerThread("qr-decode");
        mDecodeThread.start();
        // Decoding runs on a dedicated looper thread, off the UI thread, until onDestroy quits it.
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
    }

    private TextView label(String text, int defaultRes, int sizeSp) {
        TextView tv = new TextView(this);
        tv.setText(TextUtils.isEmpty(text) ? getString(defaultRes) : text);
        tv.setTextColor(Color.WHITE);
        // Semi-transparent black (alpha 0x99) behind white text keeps the labels readable over the
        // preview.
        tv.setBackgroundColor(0x99000000);
        tv.setTextSize(sizeSp);
        tv.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels, for example 48 px at density 3.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On Android 6.0 and later without the camera permission, the camera stays closed. The
        // permission dialog pauses the activity, so the next onResume after a grant reaches
        // openCamera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or a cancelled request with empty results, closes the screen with a toast. A
        // grant needs nothing here.
        if (requestCode == REQUEST_CAMERA && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, R.string.capture_camera_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void openCamera() {
        // Prevents opening the camera twice when onResume runs again without an onPause in
        // between.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                // Camera.open() returns null on devices without a back-facing camera. Throwing
                // sends that case down the error path below.
                throw new RuntimeException("no camera");
            }
            // Rotates only the on-screen preview for portrait. The bytes passed to onPreviewFrame
            // are not rotated.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the camera supports it; otherwise the default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // If the surface is not ready yet, surfaceCreated starts the preview later.
            if (mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
                startPreview();
            }
        } catch (Exception e) {
            // Any failure releases whatever was opened, then closes the screen with a toast.
            closeCamera();
            Toast.makeText(this, R.string.capture_camera_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            // The one-shot callback delivers only the next frame, so frames never pile up faster
            // than they can be decoded. A failed decode re-arms it from onPreviewFrame.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // A failure here is only logged, and the screen stays open without a preview.
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Clears the frame callback before release, so no frame arrives for a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Setting the field to null lets openCamera reopen on the next onResume, and tells
            // pending decode replies not to re-arm.
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // Frames that arrive after a result has been delivered, or after closeCamera, are dropped.
        if (mDone || mCamera == null) {
            return;
        }
        // The preview size is read here, while the camera is certainly open, and only plain ints
        // are passed on to the decode thread.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecodeHandler.post(() -> {
            final String text = decode(data, width, height);
            // Handling the result goes back to the UI thread, where mCamera and mDone are also
            // changed.
            runOnUiThread(() -> {
                if (text != null) {
                    onDecoded(text);
                } else if (mCamera != null && !mDone) {
                    mCamera.setOneShotPreviewCallback(this);
                }
            });
        });
    }

    /**
     * 解码一帧 NV21 预览数据，失败返回 null
     */
    static String decode(byte[] data, int width, int height) {
        try {
            // Uses the luminance plane of the whole frame, which is the first width*height bytes
            // of NV21 data, with no crop and no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            // Any failure, including no code found or a checksum or format error, becomes null, so
            // the caller asks for another frame.
            return null;
        }
    }

    private void onDecoded(String text) {
        // A second decoded result is ignored.
        if (mDone) {
            return;
        }
        mDone = true;
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera in onPause frees it for other apps; onResume opens it again.
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quit() drops any queued decodes that have not started yet.
        mDecodeThread.quit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview when the camera was opened before the surface existed.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview but keeps the camera, which closeCamera releases in onPause.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
