/*
 * Downloads an APK from a given URL while showing its progress, then opens the system installer on
 * the saved file. Creating the dialog prepares a directory under
 * AcceleratorConstant.BITGOOSE_PATH, splits the URL into a base and a file name, and starts
 * DownloadUtils with a listener and an RxJava Subscriber. The Subscriber sends success or error to
 * the listener, and every listener callback becomes a message for mHandler, which updates the
 * views, installs, or reports the error. Dismissing the dialog sets isCancelDownload and
 * unsubscribes, and after that every handler branch ignores incoming messages.
 */
package com.dalbemex.common.widget.downdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.widget.downdialog.listener.BitDownloadListener;
import com.dalbemex.common.widget.downdialog.util.DownloadUtils;
import com.dalbemex.tools.AcceleratorConstant;

import java.io.File;

import rx.Subscriber;

public class UpdateAppDownloadDialog extends Dialog {
    private Context mContext;
    private String url;
    /**
     * Whether back presses may close the dialog; it is read in onCreate, so setCancel must be
     * called before the first show.
     */
    private boolean isCanncel;
    private boolean isCancelDownload;//是否取消下载

    private TextView tripinfo;
    private ProgressBar progressbar;
    private TextView tv_progress;
    /**
     * The directory the APK is saved in; initView sets it and installApk reads it again.
     */
    private String LOCAL_DOWNLOADAPK_PATH;
    /**
     * Appended to the directory to give one full path, which both the download and the install
     * use.
     */
    private String appname = "/bitgoose.apk";


    public UpdateAppDownloadDialog(Context context, String url) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.url = url;
    }

    /**
     * Returns this, so it can be chained with setDownErrorListener before show().
     */
    public UpdateAppDownloadDialog setCancel(boolean canncel) {
        isCanncel = canncel;
        return this;
    }


    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //消除边距
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_layout);
        setCancelable(isCanncel);
        initView();
        // Any dismissal, including the one after an install or an error, marks the download
        // cancelled and unsubscribes, so late messages do nothing.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCancelDownload = true;
                subscribe.unsubscribe();
            }
        });
    }

    private void dissDiglog() {
        dismiss();
    }

    private void initView() {
        tripinfo = (TextView) findViewById(R.id.tripinfo);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        String bitgoose = AcceleratorConstant.BITGOOSE_PATH;
        File dest = new File(bitgoose);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        File dest1 = new File(dest, "APK");
        if (!dest1.exists()) {
            dest1.mkdirs();
        }
        LOCAL_DOWNLOADAPK_PATH = dest1.getAbsolutePath();
        //创建应用目录
        File apk = new File(LOCAL_DOWNLOADAPK_PATH);
        if (!apk.exists()) {
            apk.mkdirs();
        }
        // The URL is split at its last slash, and the slash stays in the base: a URL ending in
        // ".../files/app.apk" gives a base ending in "/files/" and the name "app.apk". A URL with
        // no slash gives an empty base and the whole string as the name.
        String BASE_URL = url.substring(0, url.lastIndexOf("/") + 1);
        String downloadName = url.substring(url.lastIndexOf("/") + 1, url.length());
        DownloadUtils downloadUtils = new DownloadUtils(BASE_URL, listener);
        // The file is saved under the fixed name in appname, not under the name taken from the
        // URL.
        downloadUtils.download(downloadName, LOCAL_DOWNLOADAPK_PATH + appname, subscribe);

    }

    /**
     * Each callback only posts a message: what 1 carries the percentage in arg1, 0 means finished
     * and -1 means failed. The views are then touched on mHandler's thread.
     */
    private BitDownloadListener listener = new BitDownloadListener() {
        @Override
        public void onProgress(int progress) {
            Log.i("BitDownloadListener", "" + progress);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = progress;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFinishDownload() {
            Log.i("BitDownloadListener", "下载完成");
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onFail(String errorInfo) {
            Log.i("BitDownloadListener", errorInfo);
            mHandler.sendEmptyMessage(-1);
        }

        @Override
        public void onStartDownload() {

        }
    };


    /**
     * onNext, not onCompleted, signals the finish, so the first emitted item triggers the install.
     * Errors reach the UI through onFail.
     */
    private Subscriber subscribe = new Subscriber() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            listener.onFail(e.toString());
        }

        @Override
        public void onNext(Object o) {
            listener.onFinishDownload();
        }
    };

    /**
     * It is built without a Looper argument, so it handles messages on the looper of the thread
     * that creates the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The dialog installs first and then dismisses itself; the dismissal sets
                    // isCancelDownload, which blocks any later message.
                    if (!isCancelDownload) {
                        installApk();
                        dissDiglog();
                    }
                    break;
                case 1:
                    if (!isCancelDownload) {
                        int pro = msg.arg1;
                        // Values of 100 or more are not drawn, so the display stops at the last
                        // value below 100, for example 99.
                        if (pro < 100) {
                            tv_progress.setText(pro + "%");
                            progressbar.setProgress(pro);
                        }
                    }

                    //根据进度 刷新UI
                    break;
                case -1:
                    if (!isCancelDownload) {
                        // The error listener is optional, and the dialog closes either way.
                        if (null != downErrorListener) {
                            downErrorListener.onError("下载错误");
                        }
                        dissDiglog();
                    }
                    break;
            }
        }
    };

    /**
     * Opens the system package installer on the saved APK, or returns with only a console line if
     * the file is absent.
     */
    public void installApk() {
        File file = new File(LOCAL_DOWNLOADAPK_PATH + appname);//下载好的路径
        if (!file.exists()) {
            System.out.println("not found apk");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because mContext may not be an Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            contentUri = FileProvider.getUriForFile(mContext, "com.dalbemex.FileProvider", file);
        } else {
            contentUri = Uri.parse("file://" + file.toString());
        }
        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        mContext.startActivity(install);
    }

    /**
     * Optional; only the -1 failure message reads it.
     */
    private OnDownErrorListener downErrorListener = null;

    public interface OnDownErrorListener {
        void onError(String error);
    }

    public UpdateAppDownloadDialog setDownErrorListener(OnDownErrorListener downErrorListener) {
        this.downErrorListener = downErrorListener;
        return this;
    }
}
