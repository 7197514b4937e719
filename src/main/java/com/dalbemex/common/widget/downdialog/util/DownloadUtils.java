/*
 * Fetches one file through a Retrofit service and streams it to disk. The network call and the
 * file write both run on an IO thread, and progress is pushed to the listener from that thread.
 * Only the final File is switched to the main thread for the subscriber. An IOException during the
 * write ends the stream with onError.
 */
package com.dalbemex.common.widget.downdialog.util;

import com.dalbemex.common.widget.downdialog.listener.BitDownloadListener;
import com.dalbemex.common.widget.downdialog.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * 下载文件：把 baseUrl 下的文件写到本地路径，写入时通过监听回报 0-100 的进度，
 * 写完后 subscriber 在主线程收到一次 onNext(文件)，失败收到 onError。
 */
public class DownloadUtils {
    private final BitDownloadListener listener;
    private final Retrofit retrofit;

    public DownloadUtils(String baseUrl, BitDownloadListener listener) {
        // A fresh Retrofit instance is built for each base URL; the service interface resolves
        // file names relative to it.
        this.listener = listener;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public void download(String fileName, final String destPath, Subscriber subscriber) {
        // onStartDownload runs on the caller's thread, before any network work starts.
        listener.onStartDownload();
        retrofit.create(DownloadService.class).download(fileName)
                .subscribeOn(Schedulers.io())
                .map(body -> writeFile(body, destPath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private File writeFile(ResponseBody body, String destPath) {
        File file = new File(destPath);
        // contentLength is -1 when the server sends no length.
        long total = body.contentLength();
        long read = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                // When the length is unknown, no progress is reported and only the final onNext
                // signals completion.
                if (total > 0) {
                    // The value is a whole percentage, for example 4096 of 16384 bytes read gives
                    // 4096*100/16384 = 25. Multiplying before dividing keeps the fraction.
                    listener.onProgress((int) (read * 100 / total));
                }
            }
        } catch (IOException e) {
            // Exceptions.propagate wraps the checked IOException as unchecked so the map stage can
            // rethrow it and Rx delivers it to onError.
            throw Exceptions.propagate(e);
        }
        return file;
    }
}
