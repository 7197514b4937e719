/*
 * Shows one past task that the list screen passes in as a Parcelable extra: its number, creation
 * date, task image, audit badge and, for status "3", the bean's content text. The upload button
 * row is hidden in initView and shown again only for status "0". Tapping the button returns the
 * task number as a RESULT_OK result and closes the screen. The click handler reads the bean that
 * initData stores, and initData closes the screen at once when no bean was passed.
 */
package com.dalbemex.home.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.repository.bean.reponse.HistoryTaskBean;
import com.dalbemex.home.view.BaseOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlator.component.base.activity.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class OldTaskDetailActivity extends BaseActivity {


    /**
     * OldTaskListActivity puts the bean under this same key, so the two must stay in sync.
     */
    public final static String KEY_HISTORY_DATA_BEAN = "history_detail_bean";

    private TextView tv_task_num;

    private TextView tv_sh_time;

    private TextView tv_sh_status;

    private ImageView iv_task_pic;

    private TextView tv_tips;

    private View rl_tips;

    private View rl_btn;

    private Button btn_upload_task;

    /**
     * Null until initData reads the intent extra.
     */
    HistoryTaskBean historyTaskBean = null;

    @Override
    public int layoutID() {
        return R.layout.activity_old_task_detail;
    }

    @Override
    public void initView() {
        setCenterTitle("历史任务详情");
        setLeftImageView(R.mipmap.icon_nav_back);
        tv_task_num = (TextView) findViewById(R.id.tv_task_num);
        tv_sh_time = (TextView) findViewById(R.id.tv_sh_time);
        tv_sh_status = (TextView) findViewById(R.id.tv_sh_status);
        iv_task_pic = (ImageView) findViewById(R.id.iv_task_pic);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        rl_tips = findViewById(R.id.rl_tips);
        rl_btn = findViewById(R.id.rl_btn);
        btn_upload_task = (Button) findViewById(R.id.btn_upload_task);
        // Kept hidden until the audit status is known, so the button never flashes on screen for
        // tasks that cannot be uploaded.
        rl_btn.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        btn_upload_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The caller reads the result under "taskNo"; OldTaskListActivity forwards this
                // intent unchanged as its own result.
                intent.putExtra("taskNo", historyTaskBean.getTaskNo());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        historyTaskBean = getIntent().getParcelableExtra(KEY_HISTORY_DATA_BEAN);

        // With no bean the screen finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        if (null == historyTaskBean) {
            finish();
            return;
        }

        setData2UI();
    }

    private void setData2UI() {
        // Only status "0" (awaiting the task photo) offers the upload button.
        if (!historyTaskBean.getAuditStatus().equals("0")) {
            rl_btn.setVisibility(View.GONE);
        } else {
            rl_btn.setVisibility(View.VISIBLE);
        }
        tv_task_num.setText(historyTaskBean.getTaskNo());

        // The detail screen shows the date only, without the time the list row shows.
        DateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);

        String sendDate;
        try {
            // Any failure in the millisecond conversion or the formatting leaves the date blank.
            sendDate = df.format(Long.valueOf(historyTaskBean.getCreateAt()));
        } catch (Exception e) {
            sendDate = "";
        }
        tv_sh_time.setText(sendDate);
        ImageLoader.getInstance().displayImage(historyTaskBean.getTaskImgUrl(), iv_task_pic);
        // Loads the same image again with the banner display options.
        ImageLoader.getInstance().displayImage(historyTaskBean.getTaskImgUrl(),
                iv_task_pic, BaseOptions.getInstance().getBannerImgOptions());
        // Only status "3" opens the tips area and fills it with the bean's content; every other
        // handled status hides it.
        if (historyTaskBean.getAuditStatus().equals("0")) {
            tv_sh_status.setText("待上传任务照片");
            tv_sh_status.setBackgroundResource(R.mipmap.bg_btn_order_normal);
            rl_tips.setVisibility(View.GONE);
        } else if ("1".equals(historyTaskBean.getAuditStatus())) {
            tv_sh_status.setText("");
            rl_tips.setVisibility(View.GONE);
            tv_sh_status.setBackgroundResource(R.mipmap.bg_txt_sh1);
        } else if ("3".equals(historyTaskBean.getAuditStatus())) {
            tv_sh_status.setText("");
            rl_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(historyTaskBean.getContent());
            tv_sh_status.setBackgroundResource(R.mipmap.bg_txt_sh2);
        } else if ("2".equals(historyTaskBean.getAuditStatus())) {
            tv_sh_status.setText("");
            rl_tips.setVisibility(View.GONE);
            tv_sh_status.setBackgroundResource(R.mipmap.bg_txt_sh3);
        }


    }

    private void getDataFromNet() {

    }
}
