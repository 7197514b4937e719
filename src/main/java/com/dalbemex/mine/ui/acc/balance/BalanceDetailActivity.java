/*
 * Shows the list of income entries for one income category, picked by a string code passed in the
 * launching Intent. initView builds an empty vertical list with its adapter and sets up the
 * pull-to-refresh layout. initListener makes a pull re-run the request, and initData reads the
 * category, sets the matching title and sends the first request. The shared absRequestData4Net
 * callback runs the refresh spinner, toggles the empty view and hands each successful list to the
 * adapter, so the first load and every pull end in the same UI updates.
 */
package com.dalbemex.mine.ui.acc.balance;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.mine.repository.user.bean.request.MyIncomeDetailInfoRequest;
import com.dalbemex.mine.repository.user.bean.response.IncomeDetailDataBean;
import com.dalbemex.mine.repository.user.bean.response.MyIncomeInfoResponse;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
红豆收益详情
 */
public class BalanceDetailActivity extends BaseActivity {

    /**
     * Extra key holding one of the INCOME_TYPE_* codes; MyBalanceActivity writes it and initData
     * reads it back.
     */
    public static final String TYPE_INCOME = "income_type";

    public static final String INCOME_TYPE_ACCELERATOR = "4";//加速器收益
    public static final String INCOME_TYPE_SHARE = "2";//推广收益
    public static final String INCOME_TYPE_TASK = "1";//任务收益
    public static final String INCOME_TYPE_TREASURE = "3";//夺宝收益

    public static final String INCOME_TITLE_TAG = "income_title";

    Handler handler;

    RecyclerView recyclerView;
    BalanceDetailAdapter mBalanceDetailAdapter;
    CustomSwipeRefreshLayout refreshLayout;
    View rl_empty_view;

    String incomeType = "";
    /**
     * Starts empty so the adapter has a non-null list before any response arrives; a successful
     * load swaps in the response's list rather than adding to this one.
     */
    List<IncomeDetailDataBean> incomeDetailDataBeanList = new ArrayList<>();

    @Override
    public void initView() {
        handler = new Handler();
        setLeftImageView(R.mipmap.icon_nav_back);
        rl_empty_view = findViewById(R.id.rl_empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_team_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBalanceDetailAdapter = new BalanceDetailAdapter(this);
        mBalanceDetailAdapter.setIncomeDetailDataBeanList(incomeDetailDataBeanList);
        recyclerView.setAdapter(mBalanceDetailAdapter);
        mBalanceDetailAdapter.notifyDataSetChanged();

        refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160);//下拉触发刷新的距离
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

    /**
     * Builds a new request each time from the current incomeType, so a pull refresh asks for the
     * same category the screen was opened with.
     */
    public void getDataFromNet() {
        MyIncomeDetailInfoRequest request = new MyIncomeDetailInfoRequest();
        request.setIncomeType(incomeType);
        CommonApi.reqMyIncomeDetailInfoData(request, absRequestData4Net);
    }

    /**
     * Shared by the first load and every pull refresh; its methods touch refreshLayout,
     * rl_empty_view and the adapter, so they rely on initView having assigned them.
     */
    AbsRequestData4Net absRequestData4Net = new AbsRequestData4Net() {

        @Override
        public void onLoadStart() {
            refreshLayout.setRefreshing(true);
        }

        @Override
        public void onRequestErrData(Object data) {
            // On failure the empty view is shown, but the adapter keeps whatever list it last
            // displayed.
            refreshLayout.setRefreshing(false);
            rl_empty_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRequestSuccData(Object data) {
            refreshLayout.setRefreshing(false);
            // A null result stops the spinner and leaves the empty view and the list as they were.
            if (data == null)
                return;

            MyIncomeInfoResponse response = (MyIncomeInfoResponse) data;
            if (response != null) {
                // The empty view is hidden even when the returned list is empty or null; in that
                // case the adapter reports zero rows.
                rl_empty_view.setVisibility(View.GONE);
                incomeDetailDataBeanList = response.getList();
                mBalanceDetailAdapter.setIncomeDetailDataBeanList(incomeDetailDataBeanList);
                mBalanceDetailAdapter.notifyDataSetChanged();
            } else {
                rl_empty_view.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        incomeType = intent.getStringExtra(TYPE_INCOME);
        // A code that matches none of the four constants leaves the title unset, but the request
        // below is still sent with that code.
        if (incomeType.equals(INCOME_TYPE_TASK)) {
            setCenterTitle("任务收益详情");
        } else if (incomeType.equals(INCOME_TYPE_SHARE)) {
            setCenterTitle("推广收益详情");
        } else if (incomeType.equals(INCOME_TYPE_TREASURE)) {
            setCenterTitle("夺宝收益详情");
        } else if (incomeType.equals(INCOME_TYPE_ACCELERATOR)) {
            setCenterTitle("加速器收益详情");
        }


        getDataFromNet();
    }

    @Override
    public int layoutID() {
        return R.layout.activity_balance_detail;
    }
}
