/*
 * Lists the user's past transfers. Records are fetched when the screen opens and on each
 * pull-to-refresh, and the refresh spinner follows the request's start, error and success
 * callbacks. A successful response replaces the adapter's whole list rather than appending, and an
 * empty-state view is shown when there are no records.
 */
package com.dalbemex.mine.ui.acc.change;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.ChangeCashRecordDataBean;
import com.dalbemex.home.repository.bean.reponse.ChangeCashRecordResponse;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChangeRecordActivity extends BaseActivity {
    Handler handler;
    RecyclerView recyclerView;
    /**
     * Starts as an empty list so the adapter has a non-null list to count before the first
     * response arrives.
     */
    List<ChangeCashRecordDataBean> recordDataBeanList = new ArrayList<>();
    ChangeRecordAdapter changeRecordAdapter;
    CustomSwipeRefreshLayout refreshLayout;
    View rl_empty_view;

    @Override
    public void initView() {
        handler = new Handler();
        setCenterTitle( "划转记录");
        setLeftImageView(R.mipmap.icon_nav_back);
        rl_empty_view = findViewById(R.id.rl_empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_team_detail);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        changeRecordAdapter = new ChangeRecordAdapter(this);
        // The adapter holds this list by reference. Any later list swap must be passed to
        // setRecordDataBeanList and followed by notifyDataSetChanged.
        changeRecordAdapter.setRecordDataBeanList(recordDataBeanList);
        recyclerView.setAdapter(changeRecordAdapter);
        changeRecordAdapter.notifyDataSetChanged();

        refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1,
                R.color.color_73aff1);
        // The gesture must be pulled this far before onRefresh fires and a new fetch starts.
        refreshLayout.setDistanceToTriggerSync(160);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_change_record;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromNet();
            }
        });
    }

    @Override
    public void initData() {
        getDataFromNet();
    }

    public void getDataFromNet() {
        CommonApi.reqChangeCashRecordData(
                new AbsRequestData4Net() {
                    @Override
                    public void onLoadStart() {
                        // The spinner is also shown for the initial load, not only after a pull.
                        // Both the error and success callbacks turn it off.
                        refreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onRequestErrData(Object bean) {
                        // On failure the previously shown list and empty-view state are left
                        // unchanged.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onRequestSuccData(Object entity) {
                        refreshLayout.setRefreshing(false);
                        if (entity == null) return;
                        ChangeCashRecordResponse response = (ChangeCashRecordResponse) entity;
                        if (response != null) {
                            // The empty view is shown for either a null or an empty list. The
                            // adapter treats a null list as zero rows.
                            rl_empty_view.setVisibility(response.getList() == null || response.getList().isEmpty() ? View.VISIBLE : View.GONE);
                            recordDataBeanList = new ArrayList<>();
                            recordDataBeanList = response.getList();
                            changeRecordAdapter.setRecordDataBeanList(recordDataBeanList);
                            changeRecordAdapter.notifyDataSetChanged();
                        } else {
                            rl_empty_view.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
