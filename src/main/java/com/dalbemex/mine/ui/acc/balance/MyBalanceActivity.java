/*
 * Shows the user's income summary: today's and cumulative amounts for four categories, plus a
 * total for each group, all filled from one request. initView binds the ten text views and the
 * refresh layout, initData sends the first request, and initListener makes a pull refresh repeat
 * it. A successful response goes to refreshUI, which writes every label in one pass. Tapping one
 * of the four category rows opens BalanceDetailActivity with that row's income code, which decides
 * the detail screen's title and its request.
 */
package com.dalbemex.mine.ui.acc.balance;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.MyIncomeTotalResponse;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.ixlator.component.base.activity.BaseActivity;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Category rows handled in onClick; item1 to item4 map to accelerator, share, task and
     * treasure, which is not the numeric order of the INCOME_TYPE codes.
     */
    View rlItem1;
    View rlItem2;
    View rlItem3;
    View rlItem4;

    private TextView tvTodayTotal;
    private TextView tvTodayAccelerator;
    private TextView tvTodayShare;
    private TextView tvTodayTask;
    private TextView tvTodayTreasure;

    private TextView tvTotal;
    private TextView tvTotalAccelerator;
    private TextView tvTotalShare;
    private TextView tvTotalTask;
    private TextView tvTotalTreasure;

    Handler handler;
    CustomSwipeRefreshLayout refreshLayout;

    @Override
    public int layoutID() {
        return R.layout.activity_my_balance;
    }

    @Override
    public void initView() {
        handler = new Handler();
        setCenterTitle("我的收益");
        setLeftImageView(R.mipmap.icon_nav_back);

        rlItem1 = findViewById(R.id.rl_item1);
        rlItem2 = findViewById(R.id.rl_item2);
        rlItem3 = findViewById(R.id.rl_item3);
        rlItem4 = findViewById(R.id.rl_item4);

        tvTodayTotal = (TextView) findViewById(R.id.tv_total_balance);
        // The generic tv_today_dou ids are tied to categories only by these assignments: dou,
        // dou2, dou3 and dou4 hold accelerator, share, task and treasure, the same order as the
        // rows.
        tvTodayAccelerator = (TextView) findViewById(R.id.tv_today_dou);
        tvTodayShare = (TextView) findViewById(R.id.tv_today_dou2);
        tvTodayTask = (TextView) findViewById(R.id.tv_today_dou3);
        tvTodayTreasure = (TextView) findViewById(R.id.tv_today_dou4);

        tvTotal = (TextView) findViewById(R.id.tv_total_balance12);
        // The cumulative labels follow the same category order through ids dou22 to dou25.
        tvTotalAccelerator = (TextView) findViewById(R.id.tv_today_dou22);
        tvTotalShare = (TextView) findViewById(R.id.tv_today_dou23);
        tvTotalTask = (TextView) findViewById(R.id.tv_today_dou24);
        tvTotalTreasure = (TextView) findViewById(R.id.tv_today_dou25);

        refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160);//下拉触发刷新的距离

        // Starts with the spinner off; only onLoadStart of the request callback switches it on.
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void initData() {
        getDataFromNet();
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
                getDataFromNet();
            }
        });
    }

    public void getDataFromNet() {
        // A new anonymous callback is created for each request; unlike the detail screen, an error
        // only stops the spinner and leaves the last figures on screen.
        CommonApi.reqMyIncomeTotalData(new AbsRequestData4Net() {

            @Override
            public void onLoadStart() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onRequestErrData(Object data) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onRequestSuccData(Object data) {
                refreshLayout.setRefreshing(false);
                // A null result leaves every label as it was.
                if (data == null)
                    return;

                MyIncomeTotalResponse response = (MyIncomeTotalResponse) data;
                if (response != null) {
                    refreshUI(response);
                }
            }
        });
    }

    /**
     * Both totals are summed from the four per-category getters into a double, so they always
     * print with a decimal part: today's parts 1, 2, 0 and 1 give ￥4.0元. The category labels print
     * each getter's value as returned, followed by 豆.
     */
    private void refreshUI(MyIncomeTotalResponse response) {
        //今日收益=今日推广收益+今日加速器收益+今日任务收益+今日一元夺宝夺得的豆
        double todayTotal = response.getAcceleraterIncomeDouToday() + response.getExtIncomeDouToday() + response.getTaskIncomeDouToday() + response.getDuobaoIncomeDouToday();
        tvTodayTotal.setText("￥" + todayTotal + "元");
        //累计收益=累计推广收益+累计加速器收益+累计任务收益+累计一元夺宝夺得的豆
        double total = response.getExtIncomeDouTotal() + response.getDuobaoIncomeDouTotal() + response.getAcceleraterIncomeDouTotal() + response.getTaskIncomeDouTotal();
        tvTotal.setText("￥" + total + "元");

        tvTodayAccelerator.setText(response.getAcceleraterIncomeDouToday() + "豆");
        tvTodayShare.setText(response.getExtIncomeDouToday() + "豆");
        tvTodayTask.setText(response.getTaskIncomeDouToday() + "豆");
        tvTodayTreasure.setText(response.getDuobaoIncomeDouToday() + "豆");

        tvTotalAccelerator.setText(response.getAcceleraterIncomeDouTotal() + "豆");
        tvTotalShare.setText(response.getExtIncomeDouTotal() + "豆");
        tvTotalTask.setText(response.getTaskIncomeDouTotal() + "豆");
        tvTotalTreasure.setText(response.getDuobaoIncomeDouTotal() + "豆");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_item1:
                Intent intent = new Intent(MyBalanceActivity.this, BalanceDetailActivity.class);
                intent.putExtra(BalanceDetailActivity.TYPE_INCOME, BalanceDetailActivity.INCOME_TYPE_ACCELERATOR);
                startActivity(intent);
                break;
            case R.id.rl_item2:
                // Reuses the intent variable declared in the rl_item1 case, which is legal because
                // all cases share one switch scope; only the extra value differs between cases.
                intent = new Intent(MyBalanceActivity.this, BalanceDetailActivity.class);
                intent.putExtra(BalanceDetailActivity.TYPE_INCOME, BalanceDetailActivity.INCOME_TYPE_SHARE);
                startActivity(intent);
                break;
            case R.id.rl_item3:
                intent = new Intent(MyBalanceActivity.this, BalanceDetailActivity.class);
                intent.putExtra(BalanceDetailActivity.TYPE_INCOME, BalanceDetailActivity.INCOME_TYPE_TASK);
                startActivity(intent);
                break;
            case R.id.rl_item4:
                intent = new Intent(MyBalanceActivity.this, BalanceDetailActivity.class);
                intent.putExtra(BalanceDetailActivity.TYPE_INCOME, BalanceDetailActivity.INCOME_TYPE_TREASURE);
                startActivity(intent);
                break;

        }
    }
}
