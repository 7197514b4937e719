/*
 * Lists the user's bean transfer history in a RecyclerView with pull-to-refresh. initView builds
 * the adapter on an empty list, so nothing shows until data arrives. initData and every pull
 * gesture call getDataFromNet. A successful reply swaps the adapter's list for the returned one
 * and toggles an empty-state view.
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
import com.dalbemex.home.repository.bean.reponse.DouTransferDetailDataBean;
import com.dalbemex.home.repository.bean.reponse.DouTransferDetailResponse;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能: 加速豆转账明细
 */
public class DouTransferDetailActivity extends BaseActivity {
    RecyclerView recyclerView;
    /**
     * Starts empty so the adapter has a list before the first reply; the success callback replaces
     * this reference.
     */
    private List<DouTransferDetailDataBean> douTransferDetailDataBeanList = new ArrayList<>();
    DouTransferDetailAdapter mDouTransferDetailAdapter;
    CustomSwipeRefreshLayout refreshLayout;
    View    rl_empty_view;
    Handler handler;

    @Override
    public int layoutID() {
        return R.layout.activity_dou_transfer_detail;
    }

    @Override
    public void initView() {
        handler = new Handler();

        setCenterTitle("转账明细");
        setLeftImageView(R.mipmap.icon_nav_back);
        rl_empty_view = findViewById(R.id.rl_empty_view);
        recyclerView = findViewById(R.id.rlv_team_detail);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mDouTransferDetailAdapter = new DouTransferDetailAdapter(this);
        // The adapter reads the logged-in user's UID inside this setter, which it later uses to
        // tell outgoing rows from incoming ones.
        mDouTransferDetailAdapter.setDouTransferDetailDataBeanList(douTransferDetailDataBeanList);
        recyclerView.setAdapter(mDouTransferDetailAdapter);
        mDouTransferDetailAdapter.notifyDataSetChanged();

        refreshLayout = findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1,
                R.color.color_73aff1,
                R.color.color_73aff1,
                R.color.color_73aff1);

        // This is the pull distance, in pixels, needed to start a refresh.
        refreshLayout.setDistanceToTriggerSync(160);

    }

    @Override
    public void initListener() {
        // Each pull sends a fresh request; the spinner is stopped again in both the error and the
        // success callback.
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
        CommonApi.reqDouTransferDetailData(new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                // Shows the spinner for the first load too, not only for pulls.
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onRequestErrData(Object o) {
                // Errors leave the current list and the empty view as they were.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onRequestSuccData(Object o) {
                refreshLayout.setRefreshing(false);
                if (o == null) {
                    return;
                }
                DouTransferDetailResponse douTransferDetailResponse = (DouTransferDetailResponse) o;
                if (douTransferDetailResponse != null) {
                    // The empty view shows when the returned list is null or has no items, and is
                    // hidden otherwise.
                    rl_empty_view.setVisibility(douTransferDetailResponse.getList() == null || douTransferDetailResponse.getList().isEmpty() ? View.VISIBLE : View.GONE);
                    douTransferDetailDataBeanList = douTransferDetailResponse.getList();
                    // A null list is accepted here, and getItemCount then reports zero rows.
                    mDouTransferDetailAdapter.setDouTransferDetailDataBeanList(douTransferDetailDataBeanList);
                    mDouTransferDetailAdapter.notifyDataSetChanged();
                } else {
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
