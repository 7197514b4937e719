/*
 * Callbacks through which a download reports its start, percentage progress, completion and
 * failure.
 */
package com.dalbemex.common.widget.downdialog.listener;

public interface BitDownloadListener {
    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload();

    void onFail(String errorInfo);
}
