/*
 * Message detail screen filled entirely from its launching Intent. isShowStatusBar and layoutID
 * choose the status bar and the details layout. initView sets the title bar and back icon, then
 * copies each of the three string extras into its matching TextView. Nothing is loaded from
 * anywhere else, and both other hooks are empty.
 */
package com.dalbemex.mine.ui.activity;

import android.widget.TextView;

import com.dalbemex.R;
import com.ixlator.component.base.activity.BaseActivity;

/**
 * 消息详情：显示消息列表传来的标题、时间和内容（extra "title"、"time"、"content"）。
 */
public class MessagesDetailsActivity extends BaseActivity {

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_messages_details_layout;
    }

    @Override
    public void initView() {
        setCenterTitle(R.string.text_messages_details);
        setLeftImageView(R.mipmap.icon_nav_back);
        ((TextView) findViewById(R.id.tv_message_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_message_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.tv_message_content)).setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
