/*
 * Shows a centred, full-width download dialog whose progress bar and percentage label the caller
 * updates through setProgressbar and setTv_progress. The views are looked up in onCreate, which
 * runs when the dialog is first created or shown, so both setters need that to have happened;
 * until then the view fields are null.
 */
package com.dalbemex.common.widget.downdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbemex.R;

public class DownloadDialog extends Dialog{
    private TextView tripinfo;
    private ProgressBar progressbar;
    private TextView tv_progress;
    private Context mContext;

    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_layout);
        setCancelable(true);
        initView();
    }

    private void initView() {
        tripinfo = (TextView) findViewById(R.id.tripinfo);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // The status text is fixed; only the bar and the percentage label change after this.
        tripinfo.setText("正在下载！！");
    }

    /**
     * The value goes straight to the ProgressBar, which keeps it within 0 and its max.
     */
    public void setProgressbar(int progress) {
        progressbar.setProgress(progress);
    }

    public void setTv_progress(int progress) {
        // The label shows the raw number plus a percent sign, e.g. 42 becomes "42%", with no range
        // check.
        tv_progress.setText(progress+"%");
    }


    @Override
    public void show() {
        super.show();
        // The window attributes are changed after super.show(), so the dialog spans the screen
        // width and its height fits the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //消除边距
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
