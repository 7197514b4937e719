/*
 * Shows the monthly ranking tab as a header for the entry ranked first above a pull-to-refresh
 * list of all entries. onCreateView inflates the layout once. initView wires the RecyclerView to a
 * MonthBankAdapter that shares rankDataBeanList. initData requests the data and fills the header,
 * and initListener makes each swipe repeat the request. getDataFromNet asks CommonApi for
 * TYPE_MONTH_RANK; its callback toggles the refresh spinner and the empty view, swaps the returned
 * list into both the field and the adapter, and redraws the header through updateUI.
 */
package com.dalbemex.mine.ui.acc.rank;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.view.BaseOptions;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.home.view.NewBaseFragment;
import com.dalbemex.mine.repository.user.bean.response.RankDataBean;
import com.dalbemex.mine.repository.user.bean.response.RankResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MonthRankFragment extends NewBaseFragment {

    Handler handler;
    RecyclerView recyclerView;

    CustomSwipeRefreshLayout refreshLayout;
    /**
     * Starts as an empty list so the adapter and updateUI have something to iterate before the
     * first response; a response replaces it rather than filling it.
     */
    private List<RankDataBean> rankDataBeanList = new ArrayList<>();

    MonthBankAdapter mMonthBankAdapter;

    View rl_empty_view;
    private ImageView iv_rank_no1;
    private TextView tv_bank_money;
    private TextView tv_username;

    /**
     * The argument is stored under the key "tag"; RankActivity passes a label string here.
     */
    public static MonthRankFragment newInstance(String args) {
        MonthRankFragment fragment = new MonthRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cached root view; once it is set, later onCreateView calls return it instead of inflating
     * again.
     */
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is returned, so setup and the first request run only once
        // per fragment instance; removeView detaches it from container before it is handed back.
        if (view != null) {
            container.removeView(view);
            return view;
        }
        handler = new Handler();
        view = inflater.inflate(R.layout.frg_month_rank, null);
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public void initView(View view) {
        iv_rank_no1 = (ImageView) view.findViewById(R.id.iv_rank_no1);
        tv_bank_money = (TextView) view.findViewById(R.id.tv_bank_money);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        rl_empty_view = view.findViewById(R.id.rl_empty_view);

        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_receive_task);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        mMonthBankAdapter = new MonthBankAdapter(getContext());
        mMonthBankAdapter.setRankDataBeanList(rankDataBeanList);
        recyclerView.setAdapter(mMonthBankAdapter);
        mMonthBankAdapter.notifyDataSetChanged();

        refreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1,
                R.color.color_73aff1, R.color.color_73aff1);
        // The pull distance, 160, that the user must reach before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(160);
    }

    @Override
    public void initData() {
        // Unless the callback has already run, rankDataBeanList is still the empty list here, so
        // the header shows a new RankDataBean's values until the response arrives.
        getDataFromNet();
        updateUI(rankDataBeanList);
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
    public void getDataFromNet() {
        CommonApi.reqRankDataWithRankType(CommonApi.TYPE_MONTH_RANK, new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onRequestErrData(Object responObj) {
                refreshLayout.setRefreshing(false);
                rl_empty_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestSuccData(Object responObj) {
                refreshLayout.setRefreshing(false);
                RankResponse rankResponse = (RankResponse) responObj;

                // A non-null response hides the empty view even when its list holds no entries.
                if (rankResponse != null) {
                    rl_empty_view.setVisibility(View.GONE);
                    // Because the field is reassigned, the adapter has to be given the new list,
                    // or it would keep drawing the old one.
                    rankDataBeanList = rankResponse.getList();
                    mMonthBankAdapter.setRankDataBeanList(rankDataBeanList);
                    mMonthBankAdapter.notifyDataSetChanged();
                    updateUI(rankDataBeanList);

                } else {
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The header uses the first entry whose sort is 1; e.g. sorts [2, 1, 3] pick the second entry.
     * With no such entry it falls back to a new RankDataBean.
     */
    private void updateUI(List<RankDataBean> rankDataBeanList) {

        RankDataBean rankDataBean = new RankDataBean();
        for (RankDataBean beanTemp : rankDataBeanList) {
            if (beanTemp.getSort() == 1) {
                rankDataBean = beanTemp;
                break;
            }
        }

        ImageLoader.getInstance().displayImage(rankDataBean.getCoverImgUrl(), iv_rank_no1);
        ImageLoader.getInstance().displayImage(rankDataBean.getCoverImgUrl(), iv_rank_no1, BaseOptions.getInstance().getBannerImgOptions());
        tv_username.setText(rankDataBean.getNickname());
        // The income is prefixed with the ￥ sign.
        tv_bank_money.setText("￥" + rankDataBean.getIncome());

    }
}
