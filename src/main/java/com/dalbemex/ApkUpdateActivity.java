/*
 * Shows an upgrade prompt and, on confirmation, hands the package address to a download dialog
 * that installs it. The activity has no layout of its own; it lives only as long as its dialogs.
 * The upgrade info arrives as the serializable extra "apk_update". A shared boolean preference
 * marks a download in progress. Other screens can read that flag before launching the activity
 * again.
 */
package com.dalbemex;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalbemex.common.widget.OverallDiglog;
import com.dalbemex.common.widget.downdialog.UpdateAppDownloadDialog;
import com.dalbemex.uikit.widget.ToastUtils;

/**
 * 版本更新：提示有新版本，确认后下载安装包并安装。下载期间偏好 "apk_update_downloading" 为 true，
 * 以免再次进入时重复下载；下载结束、失败或取消后清除并关闭页面。
 */
public class ApkUpdateActivity extends Activity {
    /**
     * Public so other screens can check the same preference key before starting a second download.
     */
    public static final String KEY_APK_DOWNLOADING = "apk_update_downloading";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra or an empty package address leaves nothing to offer, so the activity
        // closes at once without showing a dialog.
        GetUpgradeDataBean apkUpdate = (GetUpgradeDataBean) getIntent().getSerializableExtra("apk_update");
        if (apkUpdate == null || TextUtils.isEmpty(apkUpdate.getApp_url())) {
            finish();
            return;
        }
        final String url = apkUpdate.getApp_url();
        OverallDiglog diglog = new OverallDiglog(this, OverallDiglog.VERSIONUPDATE)
                .setTitle("版本升级")
                .setContent("发现新版本，是否立即更新？")
                .setButtonText("暂不更新", "立即更新")
                .setButtonOnClickListener(new OverallDiglog.ButtonOnClickListener() {
                    @Override
                    public void onLeftClick(OverallDiglog diglog) {
                        diglog.dismiss();
                        finish();
                    }

                    @Override
                    public void onRightClick(OverallDiglog diglog) {
                        diglog.dismiss();
                        download(url);
                    }
                });
        // Dismissing the prompt with back or an outside touch also finishes, so an empty activity
        // never stays on screen.
        diglog.setOnCancelListener(dialog -> finish());
        diglog.show();
    }

    private void download(String url) {
        // The flag is set before the download dialog appears, so it is already true for the whole
        // download.
        setDownloading(true);
        new UpdateAppDownloadDialog(this, url) {
            @Override
            public void dismiss() {
                super.dismiss();
                setDownloading(false);
                finish();
            }
        }.setCancel(true)
                .setDownErrorListener(error -> ToastUtils.makeText(this, error, Toast.LENGTH_LONG).show())
                .show();
    }

    private void setDownloading(boolean downloading) {
        // apply writes asynchronously, so a read straight afterwards in another process may still
        // see the old value.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(KEY_APK_DOWNLOADING, downloading).apply();
    }
}
