/*
 * Lists the members of one team level with their devices and income. initData reads the title and
 * the level from the launching intent and closes the screen when there is no title; otherwise it
 * requests the data, sending the level as extLevel of TeamIncomeDetailRequest. This activity and
 * the adapter hold the same list reference, and a successful reply replaces it in both before the
 * view is redrawn. The empty view appears on a failed or null reply and is hidden on any non-null
 * one.
 */
package com.dalbemex.mine.ui.acc.team;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.mine.repository.user.bean.request.TeamIncomeDetailRequest;
import com.dalbemex.mine.repository.user.bean.response.TeamIncomeDetailBean;
import com.dalbemex.mine.repository.user.bean.response.TeamIncomeDetailResponse;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailActivity extends BaseActivity {
    CustomSwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TeamDetailAdapter mTeamDetailAdapter;
    View rl_empty_view;
    Handler handler;

    public static final String TEAM_DETAIL_TAG = "title_tag";
    public static final String TEAM_ITEM_TYPE = "item_type";
    /**
     * Level string from the intent, "1" to "3" when opened from MyTeamActivity; it is sent
     * unchanged as extLevel.
     */
    String itemType = "";

    /**
     * Starts empty, so the adapter reports zero rows until the first reply arrives.
     */
    private List<TeamIncomeDetailBean> teamIncomeDetailBeanList = new ArrayList<>();

    @Override
    public void initView() {
        handler = new Handler();
        setLeftImageView(R.mipmap.icon_nav_back);
        rl_empty_view = findViewById(R.id.rl_empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_team_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTeamDetailAdapter = new TeamDetailAdapter(this);
        // The adapter keeps this same list object, so both see the empty starting list.
        mTeamDetailAdapter.setTeamIncomeDetailBeanList(teamIncomeDetailBeanList);
        recyclerView.setAdapter(mTeamDetailAdapter);
        mTeamDetailAdapter.notifyDataSetChanged();
        refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike MyTeamActivity, the spinner here is turned on only through onLoadStart.
                getDataFromNet();
            }
        });
    }

    public void getDataFromNet() {
        TeamIncomeDetailRequest teamIncomeDetailRequest = new TeamIncomeDetailRequest();
        teamIncomeDetailRequest.setExtLevel(itemType);

        CommonApi.reqTeamIncomeDetailData(teamIncomeDetailRequest, new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onRequestErrData(Object errResp) {
                refreshLayout.setRefreshing(false);
                rl_empty_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestSuccData(Object bean) {
                refreshLayout.setRefreshing(false);
                TeamIncomeDetailResponse response = (TeamIncomeDetailResponse) bean;
                if (response != null) {
                    rl_empty_view.setVisibility(View.GONE);
                    // The field is reassigned rather than filled, so the adapter must be handed
                    // the new reference. A non-null response with an empty or null list still
                    // hides the empty view and shows zero rows.
                    teamIncomeDetailBeanList = response.getList();
                    mTeamDetailAdapter.setTeamIncomeDetailBeanList(teamIncomeDetailBeanList);
                    mTeamDetailAdapter.notifyDataSetChanged();
                } else {
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(TEAM_DETAIL_TAG);
            itemType = intent.getStringExtra(TEAM_ITEM_TYPE);
            // A missing or empty title ends the screen before any request is sent.
            if (TextUtils.isEmpty(title)) {
                finish();
                return;
            }
            setCenterTitle(title);
        } else {
            finish();
        }
        getDataFromNet();
    }

    @Override
    public int layoutID() {
        return R.layout.activity_my_team_detail;
    }
}
