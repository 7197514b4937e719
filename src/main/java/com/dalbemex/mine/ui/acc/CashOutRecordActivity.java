/*
 * Shows the user's withdrawal records ("提现记录") in a list that can be pulled to refresh. initView
 * sets up the RecyclerView, the adapter and the refresh layout. initListener hooks the pull
 * gesture to getDataFromNet, and initData runs the first load. getDataFromNet and the refresh
 * listener use refreshLayout, the adapter and rl_empty_view, so initView must already have run.
 * Each load swaps the adapter's list for the one in the response and shows the empty view when
 * there are no records.
 */
package com.dalbemex.mine.ui.acc;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CashOutRecordActivity extends BaseActivity {
    CustomSwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    CashOutRecordAdapter cashOutRecordAdapter;
    /**
     * At first this is the same list object the adapter holds; a successful load replaces it with
     * the response's list.
     */
    List<CashOutRecordBean> recordDataBeanList = new ArrayList<>();
    Handler handler;
    View rl_empty_view ;
    @Override
    public int layoutID() {
        return R.layout.activity_cash_out_record;
    }

    @Override
    public void initData() {
        getDataFromNet();
    }

    @Override
    public void initView() {
        handler = new Handler();
        setCenterTitle("提现记录");
        setLeftImageView(R.mipmap.icon_nav_back);
        rl_empty_view =  findViewById(R.id.rl_empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_team_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//这里用线性显示 类似于listview
        cashOutRecordAdapter = new CashOutRecordAdapter(this);
        // The adapter keeps this reference, so it shows zero rows until the first response
        // arrives.
        cashOutRecordAdapter.setRecordDataBeanList(recordDataBeanList);
        recyclerView.setAdapter(cashOutRecordAdapter);
        cashOutRecordAdapter.notifyDataSetChanged();

        refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.view_refresh);

        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color
                .color_73aff1);
        // Sets how far the user must pull down before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(160);
        refreshLayout.setRefreshing(false);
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

    public void getDataFromNet() {
        CommonApi.reqCashOutRecordData(new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                // Shows the spinner at the start of every load, so the first load and a pull
                // refresh look the same.
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onRequestSuccData(Object o) {
                refreshLayout.setRefreshing(false);
                // A null result only stops the spinner; the rows and the empty view stay as they
                // were.
                if (o == null) {
                    return;
                }
                CashOutRecordResponse bean = (CashOutRecordResponse) o;
                if (bean != null) {
                    // The empty view appears when the list is null or empty, for example 0 records
                    // gives VISIBLE and 3 records gives GONE.
                    rl_empty_view.setVisibility(bean.getList() == null || bean.getList().isEmpty() ? View.VISIBLE : View.GONE);
                    recordDataBeanList = new ArrayList<>();
                    // From here the adapter holds the response's own list, which may be null; the
                    // adapter's getItemCount counts null as zero rows.
                    recordDataBeanList = bean.getList();
                    cashOutRecordAdapter.setRecordDataBeanList(recordDataBeanList);
                    // The adapter does not refresh itself on set, so the screen only updates after
                    // notifyDataSetChanged.
                    cashOutRecordAdapter.notifyDataSetChanged();

                }else{
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRequestErrData(Object o) {
                // On error only the spinner stops, so the rows already shown stay on screen.
                refreshLayout.setRefreshing(false);
            }

        });
    }
}
