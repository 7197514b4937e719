/*
 * Shows the user's past tasks, fetched through CommonApi on first load and again on every
 * pull-to-refresh. Tapping a row opens OldTaskDetailActivity for a result. When the detail screen
 * returns RESULT_OK, this screen passes that intent on as its own result and closes, so the task
 * number reaches whoever opened the list. The refresh spinner and the empty view are driven by the
 * request callbacks.
 */
package com.dalbemex.home.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.HistoryTaskBean;
import com.dalbemex.home.repository.bean.reponse.HistoryTaskResponse;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OldTaskListActivity extends BaseActivity {

    /**
     * Request code that ties a detail screen's result back to this list.
     */
    public static final int REQUEST_TASK_LIST = 100;

    Handler handler;

    OldTaskAdapter oldTaskAdapter;

    RecyclerView recyclerView;

    CustomSwipeRefreshLayout refreshLayout;

    View rl_empty_view;

    /**
     * Starts empty and is handed to the adapter in initView, so the list shows no rows until the
     * first response arrives.
     */
    List<HistoryTaskBean> historyTaskBeanList = new ArrayList<>();

    @Override
    public int layoutID() {
        return R.layout.activity_old_task;
    }

    @Override
    public void initView() {
        handler = new Handler();
        setCenterTitle("历史任务");
        setLeftImageView(R.mipmap.icon_nav_back);
        refreshLayout = (CustomSwipeRefreshLayout) this.findViewById(R.id.view_refresh);
        // Giving the same color for all four scheme slots makes the refresh spinner one solid
        // color.
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160);

        rl_empty_view = findViewById(R.id.rl_empty_view);

        recyclerView = (RecyclerView) findViewById(R.id.rlv_old_task);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        oldTaskAdapter = new OldTaskAdapter(this);

        oldTaskAdapter.setHistoryTaskBeanList(historyTaskBeanList);

        recyclerView.setAdapter(oldTaskAdapter);
        // Draws the still-empty list before any network data is set.
        oldTaskAdapter.notifyDataSetChanged();

    }

    @Override
    public void initListener() {

        oldTaskAdapter.setItemClickListener(new OldTaskAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(HistoryTaskBean historyTaskBean) {
                Intent intent = new Intent(OldTaskListActivity.this, OldTaskDetailActivity.class);
                intent.putExtra(OldTaskDetailActivity.KEY_HISTORY_DATA_BEAN, historyTaskBean);
                // Started for a result so that a chosen task can come back through
                // onActivityResult.
                startActivityForResult(intent, REQUEST_TASK_LIST);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromNet();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any other result, such as a back press on the detail screen, leaves this list open.
        if (requestCode == REQUEST_TASK_LIST && resultCode == Activity.RESULT_OK) {
            // Hands the detail screen's intent, which carries "taskNo", straight up to this
            // screen's caller.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void initData() {
        getDataFromNet();
    }

    private void getDataFromNet() {
        CommonApi.reqHistoryTasksData4Net(new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                // Shows the spinner for the first load as well, not only for pull-to-refresh.
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onRequestSuccData(Object pData) {
                refreshLayout.setRefreshing(false);

                // A null payload only stops the spinner and keeps the current rows and empty view
                // as they are.
                if (null == pData) {
                    return;
                }

                HistoryTaskResponse historyTaskResponse = (HistoryTaskResponse) pData;
                if (null != historyTaskResponse) {
                    rl_empty_view.setVisibility(View.GONE);
                    // The response list replaces both this field and the adapter's reference, and
                    // then a full rebind follows.
                    historyTaskBeanList = historyTaskResponse.getList();
                    oldTaskAdapter.setHistoryTaskBeanList(historyTaskBeanList);
                    oldTaskAdapter.notifyDataSetChanged();
                } else {
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestErrData(Object pData) {
                refreshLayout.setRefreshing(false);
                // On error the empty view is shown, but any rows already loaded stay in the
                // adapter.
                rl_empty_view.setVisibility(View.VISIBLE);
            }

        });
    }
}
