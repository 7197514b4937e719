/*
 * Shows the signed-in user's three-level team summary: member counts, device count and income per
 * level, with pull-to-refresh that runs the request again. initView binds the views and sets up
 * the refresh spinner. initListener wires the row taps and the pull gesture, and initData loads
 * the stored user info and sends the first request. getDataFromNet drives the spinner through the
 * request callbacks and passes a successful reply to updateUI, which also works out the member
 * level label from userInfoResponse. Tapping one of the first three rows opens TeamDetailActivity
 * for that level.
 */
package com.dalbemex.mine.ui.acc.team;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.TeamIncomeResponse;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.ixlator.component.base.activity.BaseActivity;

/**
 * 我的团队
 */
public class MyTeamActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tappable rows; the first three open the member detail for levels 1 to 3.
     */
    View rlItem1;
    View rlItem2;
    View rlItem3;
    View rlItem4;

    TextView tv_user_level; //用户等级 合伙人分红  主管分红 总监分红
    TextView tvlevelPeople1; //第一级人数
    TextView tvlevelPeople2; //第二级人数
    TextView tvlevelPeople3; //第三级人数
    TextView tvlevelPeople4; //设备数量

    TextView tvBalance1; //第一级收益
    TextView tvBalance2; //第二级收益
    TextView tvBalance3; //第三级收益
    TextView tvBalance4; //设备收益

    CustomSwipeRefreshLayout refreshLayout;
    Handler handler;
    /**
     * Source of the level label. It is filled in initData and reloaded in updateUI while still
     * null, so a missing login record is tried again on each refresh.
     */
    UserInfoResponse userInfoResponse = null;

    @Override
    public void initView() {
        handler = new Handler();
        setCenterTitle("我的团队");
        setLeftImageView(R.mipmap.icon_nav_back);
        rlItem1 = findViewById(R.id.rl_item1);
        rlItem2 = findViewById(R.id.rl_item2);
        rlItem3 = findViewById(R.id.rl_item3);
        rlItem4 = findViewById(R.id.rl_item4);
        tv_user_level = findViewById(R.id.tv_user_level);
        tvlevelPeople1 = findViewById(R.id.tv_level_people1);
        tvlevelPeople2 = findViewById(R.id.tv_level_people2);
        tvlevelPeople3 = findViewById(R.id.tv_level_people3);
        tvlevelPeople4 = findViewById(R.id.tv_level_people4);
        tvBalance1 = findViewById(R.id.tv_balance);
        tvBalance2 = findViewById(R.id.tv_balance2);
        tvBalance3 = findViewById(R.id.tv_balance3);
        tvBalance4 = findViewById(R.id.tv_balance4);
        refreshLayout = findViewById(R.id.view_refresh);
        // The same color four times gives a single-color spinner; the pull must travel 160 pixels
        // to start a refresh.
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initListener() {
        rlItem1.setOnClickListener(this);
        rlItem2.setOnClickListener(this);
        rlItem3.setOnClickListener(this);
        rlItem4.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner at once, before the request's own onLoadStart turns it on as
                // well.
                refreshLayout.setRefreshing(true);
                getDataFromNet();
            }
        });
    }

    /**
     * Needs initView to have run first, since every callback touches refreshLayout.
     */
    public void getDataFromNet() {
        CommonApi.reqTeamIncomeData(new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onRequestErrData(Object errResp) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onRequestSuccData(Object bean) {
                // The spinner is stopped before the null check, so an empty reply still ends the
                // refresh; a null bean leaves the previous figures on screen.
                refreshLayout.setRefreshing(false);
                if (bean == null) return;
                TeamIncomeResponse response = (TeamIncomeResponse) bean;
                if (response != null) {
                    updateUI(response);
                }
            }
        });
    }

    /**
     * Counts get the "人" suffix, devices "台" and incomes "豆".
     */
    private void updateUI(TeamIncomeResponse response) {
        tvlevelPeople1.setText(response.getMemberCountL1() + "人");
        tvlevelPeople2.setText(response.getMemberCountL2() + "人");
        tvlevelPeople3.setText(response.getMemberCountL3() + "人");
        String title = "";
        if (userInfoResponse == null) {
            userInfoResponse = LoginManager.getInstance().getUserInfoJson();
        }
        // Maps extLevel to a label: a null user, an empty value or "0" give 普通会员, "1" gives 主管分红,
        // "2" gives 总监分红 and "3" gives 合伙人分红. Any other value keeps title empty, which clears the
        // label. TextUtils.isEmpty handles a null extLevel and "0".equals(null) is false, so
        // neither test throws.
        if (userInfoResponse == null) {
            title = "普通会员 ";
        } else if (TextUtils.isEmpty(userInfoResponse.getExtLevel()) | "0".equals(userInfoResponse.getExtLevel())) {
            title = "普通会员 ";
        } else if ("1".equals(userInfoResponse.getExtLevel())) {
            title = "主管分红 ";
        } else if ("2".equals(userInfoResponse.getExtLevel())) {
            title = "总监分红 ";
        } else if ("3".equals(userInfoResponse.getExtLevel())) {
            title = "合伙人分红 ";
        }

        tv_user_level.setText(title);
        tvlevelPeople4.setText(response.getDeviceCount() + "台");
        // The expression runs left to right, so the static and dynamic incomes are combined before
        // "豆" is appended; with numeric getters returning 3 and 2 this shows "5豆".
        tvBalance1.setText(response.getStaticIncomeL1() + response.getDynamicIncomeL1() + "豆");
        tvBalance2.setText(response.getStaticIncomeL2() + response.getDynamicIncomeL2() + "豆");
        tvBalance3.setText(response.getStaticIncomeL3() + response.getDynamicIncomeL3() + "豆");
        tvBalance4.setText(response.getDeviceStaticIncome() + response.getDeviceDynamicIncome() + "豆");
    }

    @Override
    public void initData() {
        //从登录信息获取用户的等级
        userInfoResponse = LoginManager.getInstance().getUserInfoJson();
        // The request goes out only after userInfoResponse is set, so updateUI normally finds the
        // level without reloading it.
        getDataFromNet();
    }

    @Override
    public int layoutID() {
        return R.layout.activity_my_team;
    }

    @Override
    public void onClick(View v) {
        // Each case passes the title that TeamDetailActivity shows and the level string it sends
        // as extLevel; that screen closes itself when the title is missing.
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_item1:
                intent = new Intent(this, TeamDetailActivity.class);
                intent.putExtra(TeamDetailActivity.TEAM_DETAIL_TAG, "一级会员详情");
                intent.putExtra(TeamDetailActivity.TEAM_ITEM_TYPE, "1");
                startActivity(intent);
                break;
            case R.id.rl_item2:
                intent = new Intent(this, TeamDetailActivity.class);
                intent.putExtra(TeamDetailActivity.TEAM_DETAIL_TAG, "二级会员详情");
                intent.putExtra(TeamDetailActivity.TEAM_ITEM_TYPE, "2");
                startActivity(intent);
                break;
            case R.id.rl_item3:
                intent = new Intent(this, TeamDetailActivity.class);
                intent.putExtra(TeamDetailActivity.TEAM_DETAIL_TAG, "三级会员详情");
                intent.putExtra(TeamDetailActivity.TEAM_ITEM_TYPE, "3");
                startActivity(intent);
                break;
            // Any other id, rl_item4 included, opens nothing.
            default:
                break;
        }
    }
}
