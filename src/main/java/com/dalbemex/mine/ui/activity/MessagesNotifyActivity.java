/*
 * Shows a paged list of notifications under two tabs, all and unread, backed by NotifyPresenter.
 * Each tab keeps its own page counter. Switching tabs or pulling to refresh resets the current
 * tab's counter to 1 and replaces the list, while load-more advances the counter and appends.
 * onNotifyList steps the counter back when a load-more fails. Tapping an unread item first
 * requests its details, and onNotifyDetails then opens MessagesDetailsActivity and marks the item
 * read locally; read items open directly. setTabText recounts the unread items for the second
 * tab's label.
 */
package com.dalbemex.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.widget.MyTabLayout;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.adapter.MessagesAdapter;
import com.dalbemex.mine.presenter.notify.NotifyPresenter;
import com.dalbemex.mine.repository.notify.bean.Notify;
import com.dalbemex.mine.view.notify.NotifyIView;
import com.ixlator.component.base.activity.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知列表
 */
public class MessagesNotifyActivity extends BaseActivity implements NotifyIView {

    private MyTabLayout tabLayout;
    private RecyclerView recyclerView;
    private MessagesAdapter mAdapter;
    /**
     * Page number for the all tab; unreadIndex below does the same for the unread tab, and both
     * start at 1.
     */
    private int index = 1;
    private int unreadIndex = 1;//未读分页加载
    private NotifyPresenter mPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Position of the selected tab, 0 for all and 1 for unread; refresh, load-more and
     * onNotifyList read it to pick the page counter and the status filter.
     */
    private int postion;


    @Override
    public void initView() {
        setCenterTitle(R.string.text_messages_notify);
        setLeftImageView(R.mipmap.icon_nav_back);
        setRightImageView(R.mipmap.icon_sign_read);

        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Tab order matters: position 0 requests with an empty status filter and position 1 with
        // "0", and setTabText writes to the tab at index 1.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("未读"));
        setTabLayoutTabStrip();
        mAdapter = new MessagesAdapter(MessagesNotifyActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MessagesNotifyActivity.this));
        recyclerView.setAdapter(mAdapter);

        // The adapter is still empty here, so the unread label starts at a count of 0.
        setTabText();
    }

    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String title = tab.getText().toString();
                // Switching tabs always restarts at page 1 and replaces the list rather than
                // appending to it.
                postion = tab.getPosition();
                if (tab.getPosition() == 0) {
                    index = 1;
                    mPresenter.getNotifyList("", index, false);
                } else {
                    unreadIndex = 1;
                    mPresenter.getNotifyList("0", unreadIndex, false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mAdapter.setOnItemClickListener(new MessagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Notify bean, int position) {
                // Kept in a field because onNotifyDetails needs the tapped item when the details
                // response arrives; if several unread items are tapped before then, the last one
                // tapped is used.
                notifyDetails = bean;
                // Status 0 marks an unread item, the same test setTabText uses for its count.
                if (notifyDetails.getStatus() == 0) {
                    mPresenter.getNotifyDetails(notifyDetails.getId());
                } else {
                    startActivity(new Intent(MessagesNotifyActivity.this, MessagesDetailsActivity.class)
                            .putExtra("title", notifyDetails.getTitle())
                            .putExtra("content", notifyDetails.getContent())
                            .putExtra("time", notifyDetails.getCreateDate()));
                }
            }
        });

        setBtnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.readAll();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the current tab's page before the request. For example, on the unread
                // tab with unreadIndex at 2 this requests status "0", page 3, flagged as load-more
                // so the result is appended.
                if (postion == 0) {
                    index++;
                } else {
                    unreadIndex++;
                }
                mPresenter.getNotifyList(postion == 0 ? "" : "0", postion == 0 ? index : unreadIndex, true);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (postion == 0) {
                    index = 1;
                } else {
                    unreadIndex = 1;
                }
                mPresenter.getNotifyList(postion == 0 ? "" : "0", postion == 0 ? index : unreadIndex, false);
            }
        });


    }

    @Override
    public void initData() {
        // Loads page 1 of the all tab on start. mPresenter must exist before any tab, refresh,
        // click or read-all listener fires, since each of them calls it.
        WeakReference<NotifyIView> reference = new WeakReference<>(this);
        mPresenter = new NotifyPresenter(this, reference);
        mPresenter.getNotifyList("", index, false);
        this.getLifecycle().addObserver(mPresenter);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_messages_notify_layout;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    private void setTabLayoutTabStrip() {
        // IndicatorTab设置Indicator的宽度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // 拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // 30dp converted to pixels, used as the margin on each side of every tab.
                    int dp10 = dip2px(tabLayout.getContext(), 30);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView字段

                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out yet; measure(0,
                        // 0) passes unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with its padding removed
                        // and the margins supplying the gaps between tabs.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel; for example, 30dp at density
     * 2.75 gives 82.5 + 0.5 = 83 pixels.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onNotifyList(List<Notify> notifyList, boolean isLoadMore, boolean isError) {

        // A failed load-more steps back the page counter that onLoadMore advanced, so the next
        // load-more asks for the same page again, and the list is left as it is. A failed refresh
        // still replaces the adapter data with whatever list was passed. The unread label is
        // recounted only after a successful load.
        if (isError) {
            if (isLoadMore) {
                if (postion == 0) {
                    index--;
                } else {
                    unreadIndex--;
                }
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                mAdapter.setDatas(notifyList);
            }
            return;
        } else {
            if (isLoadMore) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                mAdapter.addDatas(notifyList);
            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                mAdapter.setDatas(notifyList);
            }
            setTabText();
        }
    }

    @Override
    public void onReadAllSuccess() {
        // Marks only the items already loaded as read, then redraws the list and recounts the
        // unread label, which drops to 0.
        List<Notify> list = new ArrayList<>();
        for (Notify notify : mAdapter.getData()) {
            notify.setStatus(1);
            list.add(notify);
        }
        mAdapter.notifyDataSetChanged();
        setTabText();
    }

    private void setTabText() {
        // Counts only the items currently in the adapter, not a server total. For example, with
        // three loaded items of which two have status 0, the label becomes 未读（2）. A null or empty
        // list gives 0.
        List<Notify> list = mAdapter.getData();
        int textPosition = 0;
        if (null != list && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus() == 0) {
                    textPosition += 1;
                }
            }
        }
        // Needs the second tab to exist; initView adds both tabs before its first call here.
        tabLayout.getTabAt(1).setText("未读（" + textPosition + "）");
    }

    private Notify notifyDetails;

    @Override
    public void onNotifyDetails(BaseResult result) {

        // The result itself is not read. The details come from the item stored at click time,
        // which is then marked read locally so the list and the unread count update without a
        // reload.
        startActivity(new Intent(MessagesNotifyActivity.this, MessagesDetailsActivity.class)
                .putExtra("title", notifyDetails.getTitle())
                .putExtra("content", notifyDetails.getContent())
                .putExtra("time", notifyDetails.getCreateDate()));

        notifyDetails.setStatus(1);
        mAdapter.notifyDataSetChanged();
        setTabText();
    }

}
