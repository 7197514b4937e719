/*
 * Runs the accelerator screen: it fetches the user's acceleration state, shows three device
 * counts, and while acceleration is active runs a one-second timer that recomputes income,
 * progress and a person count on the device. Creation calls initView, initData and initListener in
 * that order, and initData sends a user-info request, to catch a token error, alongside the
 * accelerator data request. An active result leads to the start request, whose response resets the
 * tick counter tempTime and starts the timer. The timer's ticks read haveStarted and tempTime,
 * which the network callbacks also write, and both the button and pull-to-refresh go through the
 * same start request.
 */
package com.dalbemex.contract.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.AccelerateResponse;
import com.dalbemex.home.view.CustomHorizontalProgresNoNum;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.home.view.NewBaseFragment;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 加速模块
 */

public class AcceleratorFragment extends NewBaseFragment {
    View view;

    public static final String KEY_IS_START_ACC = "is_start_acc";
    Button btn_accelerator;
    TextView tv_sy, tv_person_count, tv_total_dou, tv_gs_count, tv_ks_count;
    CustomSwipeRefreshLayout refreshLayout;
    CustomHorizontalProgresNoNum progresNoNum;
    Handler handler;
    Timer timer;
    /**
     * Holds the last isHaveStarted value from either response; the timer stops itself by it and
     * the refresh listener picks its branch from it.
     */
    boolean haveStarted = false;
    /**
     * Both callbacks of the start request clear it, so taps made while a request is pending are
     * ignored.
     */
    boolean isClick = false;//是否点击了立即加速按钮
    /**
     * Seconds ticked since the last start response, added to the server's current time when values
     * are computed.
     */
    long tempTime = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A later call reuses the view already built instead of inflating again, so the views,
        // handler and listeners from the first creation stay and no new fetch is made; the spinner
        // is stopped in case it was left showing.
        if (view != null) {
            container.removeView(view);
            refreshLayout.setRefreshing(false);
            return view;
        }
        handler = new Handler();
        view = inflater.inflate(R.layout.frg_accelerator, null);
        initView(view);
        initData();
        initListener();
        return view;

    }

    @Override
    public void initView(View view) {
        progresNoNum = view.findViewById(R.id.horizontalProgress);
        btn_accelerator = view.findViewById(R.id.btn_accelerator);
        tv_sy = view.findViewById(R.id.tv_sy);
        tv_person_count = view.findViewById(R.id.tv_person_count);
        tv_ks_count = view.findViewById(R.id.tv_ks_count);
        tv_gs_count = view.findViewById(R.id.tv_gs_count);
        tv_total_dou = view.findViewById(R.id.tv_total_dou);
        refreshLayout = view.findViewById(R.id.view_refresh);
        // 设置下拉刷新时的颜色值,颜色值需要定义在xml中
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        // Sets how far the list must be pulled before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(160);
    }

    @Override
    public void initData() {
        getDataFromNet();
    }

    @Override
    public void initListener() {
        btn_accelerator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClick) {
                    startAcceleratorData();
                }
                isClick = true;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getDataFromNet();
                // The fetch above is asynchronous, so haveStarted here is still the value from the
                // previous response.
                if (haveStarted) {
                    startAcceleratorData();
                } else {
                    btn_accelerator.setClickable(true);
                    btn_accelerator.setText("立即加速");
                }
            }
        });
    }

    private void startAcceleratorData() {
        CommonApi.reqStartAcceleratorData(new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                LoadDialog.show(getContext());
            }

            @Override
            public void onRequestErrData(Object data) {
                LoadDialog.dismiss(getContext());
                isClick = false;
            }

            @Override
            public void onRequestSuccData(Object data) {
                LoadDialog.dismiss(getContext());
                isClick = false;
                // A null payload leaves the button and timer as they were.
                if (data == null) {
                    return;
                }
                AccelerateResponse response = (AccelerateResponse) data;
                if (null != response) {
                    haveStarted = response.isHaveStarted();
                    // Resetting to zero makes elapsed time count from this response's current
                    // time, not from ticks of an earlier run.
                    tempTime = 0;
                    updateUI(response);
                    if (haveStarted) {
                        clickBtnAccelerator(response);
                        btn_accelerator.setText("加速中...");
                        btn_accelerator.setClickable(false);
                    } else {
                        btn_accelerator.setClickable(true);
                        btn_accelerator.setText("立即加速");
                    }
                }
            }
        });
    }

    /**
     * With totalIncome 86400 the three divisions give 1. If currentTime minus startTime is 100 and
     * temp is 5, elapsed is 105, and with personPerYuan 2 the result is 210. The int cast drops
     * any fraction.
     */
    private int getCurrentPersion(AccelerateResponse response, long temp) {
        double data = response.getTotalIncome() / 24 / 60 / 60 * (response.getCurrentTime() + temp - response.getStartTime()) * response.getPersonPerYuan();
        return (int) data;
    }

    private double getCurrentBalance(AccelerateResponse response, long temp) {
        double data = (response.getTotalIncome() / 24 / 60 / 60) * (response.getCurrentTime() + temp - response.getStartTime());
        // "#.00" rounds to two decimals, and Locale.US keeps the separator a '.', which
        // Double.valueOf needs under any device locale. With the numbers above the text is
        // "105.00" and the result is 105.0.
        return Double.valueOf(String.valueOf(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(data)));
    }

    /**
     * 立即加速启动定时器计算进度
     */
    private void clickBtnAccelerator(final AccelerateResponse response) {
        // Cancelling the old timer first keeps only one timer ticking when a refresh makes the
        // start request succeed again.
        if (timer != null) {
            timer.cancel();
        }
        if (response.isHaveStarted()) {
            btn_accelerator.setText("加速中...");
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // After a response reports not started, the next tick cancels the timer.
                    if (!haveStarted) {
                        timer.cancel();
                    }
                    // TimerTask runs on a background thread, so the view updates are posted to the
                    // UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            double currentBalance = getCurrentBalance(response, tempTime);
                            // With 105.0 the progress is (int) 52.5 = 52, and the label reads
                            // "￥105.0" because the double is concatenated as it is.
                            progresNoNum.setProgress((int) (currentBalance / 2));
                            tv_sy.setText("￥" + currentBalance);  // 加速中倒计时更新今日收益
                            tv_person_count.setText(String.valueOf(getCurrentPersion(response, tempTime)));
                            // Incremented on the UI thread after each update, so each tick adds
                            // one to the elapsed time used on the next tick.
                            tempTime = tempTime + 1;
                        }
                    });
                }
            }, 1000, 1000);
        } else {
            ToastUtils.shortToast(getContext(), "正在加速中");
        }
    }


    private void getUserData() {
        //获取用户的信息
        CommonApi.getUserInfoData(new AbsRequestData4Net() {
            @Override
            public void onRequestErrData(Object data) {
                if (data != null) {
                    BaseResult result = (BaseResult) data;
                    // Only an error whose message contains the token-check text opens
                    // LoginActivity and finishes the host activity; other errors and every success
                    // are ignored.
                    if (!TextUtils.isEmpty(result.getMsg()) && result.getMsg().contains("请检查Token")) {
                        // 重新登录
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onRequestSuccData(Object data) {
            }
        });
    }

    @Override
    public void getDataFromNet() {
        // The user-info request runs alongside the accelerator request, and neither waits for the
        // other.
        getUserData();
        CommonApi.reqAcceleratorData(new AbsRequestData4Net() {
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
                if (data == null) {
                    return;
                }
                AccelerateResponse response = (AccelerateResponse) data;
                if (null != response) {
                    haveStarted = response.isHaveStarted();
                    updateUI(response);
                    // An active state goes straight into the start request, whose response starts
                    // the timer.
                    if (haveStarted) {
                        startAcceleratorData();
                    } else {
                        btn_accelerator.setClickable(true);
                        btn_accelerator.setText("立即加速");
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer post updates after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void updateUI(AccelerateResponse response) {
        // Each count is wrapped as "(n台)", so 3 becomes "(3台)"; the fast-speed count goes to
        // tv_ks_count, high-speed to tv_total_dou and light-speed to tv_gs_count.
        tv_ks_count.setText("(" + response.getFastSpeedCount() + "台)");
        tv_total_dou.setText("(" + response.getHighSpeedCount() + "台)");
        tv_gs_count.setText("(" + response.getLightSpeedCount() + "台)");
    }
}
