/*
 * Lists the user's unfinished orders and lets them pay for one, either through the Alipay SDK or
 * through a password-confirmed request sent via HomePresenter. onCreateView builds the view once
 * and then runs initView, initData and initListener in that order, because the listeners need the
 * adapter and refresh layout that initView creates. A pay tap first records the order's
 * outTradeNo. Payment method "1" runs PayTask on a worker thread, whose result returns to mHandler
 * and leads to uploadPayAfterData reporting that trade number. Payment method "2" opens
 * InputPwdDialog and sends the password's hash. Pull-to-refresh reloads the list through
 * CommonApi.
 */
package com.dalbemex.mine.ui.acc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalbemex.R;
import com.dalbemex.alipay.PayResult;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.presenter.HomePresenter;
import com.dalbemex.home.repository.bean.request.DouPayRequest;
import com.dalbemex.home.repository.bean.request.PayAfterRequest;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.home.view.HomeIView;
import com.dalbemex.home.view.NewBaseFragment;
import com.dalbemex.mine.repository.user.bean.response.FinishOrderDataBean;
import com.dalbemex.mine.repository.user.bean.response.FinishOrderResponse;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoPayOrderFragment extends NewBaseFragment implements HomeIView {

    /**
     * Cached across onCreateView calls, so a repeat call returns the same inflated tree instead of
     * building a new one.
     */
    View view;
    Handler handler;
    NoPayListAdapter noPayListAdapter;
    View rl_empty_view;
    RecyclerView recyclerView;
    CustomSwipeRefreshLayout refreshLayout;
    /**
     * The presenter receives this fragment through a weak reference rather than a strong one.
     */
    WeakReference<HomeIView> mWeakReference;
    HomePresenter mPresenter;
    /**
     * Starts out empty so the adapter has a non-null list before the first response arrives.
     */
    private List<FinishOrderDataBean> orderDataBeanList = new ArrayList<>();
    InputPwdDialog phoneDialog;

    /**
     * The what code of the Message that carries the Alipay result map back to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set on each pay tap and read once Alipay returns; while it is empty, uploadPayAfterData
     * sends nothing.
     */
    private String outTradeNo = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 6001 additionally shows a cancel toast; the report below still runs
                    // afterwards.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.shortToast(getActivity(),"已取消支付");
                    }
                    // 无论支付结果如何，都上报订单
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payResult.getResult();
                        uploadPayAfterData();
                    } else {
                        uploadPayAfterData();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Stores type in the arguments Bundle under the key "tag".
     */
    public static NoPayOrderFragment newInstance(String type) {
        NoPayOrderFragment fragment = new NoPayOrderFragment();
        Bundle args = new Bundle();
        args.putString("tag", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is detached from its old parent first, because a View can have only one
        // parent; this path dereferences container, so container must be non-null.
        if (view != null) {
            container.removeView(view);
            return view;
        }

        handler = new Handler();
        // Inflated with a null parent, so no parent supplies layout params to the root.
        view = inflater.inflate(R.layout.frg_nopay_order, null);

        // Order matters: initData and initListener both use the refresh layout and adapter that
        // initView creates.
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
        rl_empty_view = view.findViewById(R.id.rl_empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_receive_task);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        noPayListAdapter = new NoPayListAdapter(getContext());
        // The adapter shares this list instance until getDataFromNet swaps in a new one.
        noPayListAdapter.setOrderDataBeanList(orderDataBeanList);
        recyclerView.setAdapter(noPayListAdapter);
        noPayListAdapter.notifyDataSetChanged();
        refreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160);

        mWeakReference = new WeakReference<HomeIView>(this);
        mPresenter = new HomePresenter(getContext(), mWeakReference);
        // Registers the presenter as an observer, so it receives this fragment's lifecycle events.
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public void initData() {
        getDataFromNet();
    }


    private void uploadPayAfterData() {
        // With no trade number recorded from a pay tap there is nothing to report, so no request
        // is made.
        if (!TextUtils.isEmpty(outTradeNo)) {
            PayAfterRequest payAfterRequest = new PayAfterRequest();
            payAfterRequest.setOutTradeNo(outTradeNo);
            mPresenter.uploadPayAfterOrder(payAfterRequest, new AbsRequestData4Net() {
                @Override
                public void onRequestSuccData(Object data) {
                    ToastUtils.shortToast(getActivity(), "支付成功");
                }
            });
        }
    }

    private void sendOrder2Alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow finishes, which is why this runs on its own
                // thread; true asks the SDK to show its loading UI.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Passes the result map to mHandler, which moves the handling back to mHandler's
                // thread.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void initListener() {
        noPayListAdapter.setCreateOrderListener(new NoPayListAdapter.CreateOrderListener() {
            @Override
            public void reqPayOrderData(FinishOrderDataBean orderDataBeans) {
                // Stored before branching so that the Alipay result handler can report this order
                // later.
                outTradeNo = orderDataBeans.getOutTradeNo();
                if ("1".equals(orderDataBeans.getPayMethod())) {
                    // The order's sign field is passed as the whole order string for payV2.
                    sendOrder2Alipay(orderDataBeans.getSign());
                } else if ("2".equals(orderDataBeans.getPayMethod())) {
                    // Any other payMethod value starts no payment, although outTradeNo has already
                    // been overwritten.
                    showDialog(orderDataBeans);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromNet();
            }
        });
    }

    /**
     * The request carries the order id and the MD5 hash of the entered password, never the raw
     * text.
     */
    private void sendOrder2DouPay(final FinishOrderDataBean orderDataBeans, String password) {
        DouPayRequest douPayRequest = new DouPayRequest();
        douPayRequest.setOrderId(orderDataBeans.getId());
        douPayRequest.setPayPassword(EncryptUtils.mD5Encrypt(password));
        mPresenter.reqDouPayData4Net(douPayRequest, new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object data) {
                ToastUtils.shortToast(getContext(), "支付成功");
            }
        });
    }

    @Override
    public void getDataFromNet() {
        // Requests the unfinished-order type; the callbacks drive the spinner, the empty view and
        // the adapter.
        CommonApi.reqMyOrderData(CommonApi.TYPE_UN_FINISH_ORDER, new AbsRequestData4Net() {

            @Override
            public void onLoadStart() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onRequestErrData(Object data) {
                refreshLayout.setRefreshing(false);
                rl_empty_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestSuccData(Object data) {
                refreshLayout.setRefreshing(false);
                // A null payload only stops the spinner and leaves the current list and empty-view
                // state as they were.
                if (data == null) {
                    return;
                }

                FinishOrderResponse myOrderResponse = (FinishOrderResponse) data;
                if (myOrderResponse != null) {
                    rl_empty_view.setVisibility(myOrderResponse.getList() == null || myOrderResponse.getList().isEmpty() ? View.VISIBLE : View.GONE);
                    // This replaces the reference, so the adapter has to receive the new list
                    // before notifyDataSetChanged. A null list is allowed, because the adapter
                    // counts it as zero rows.
                    orderDataBeanList = myOrderResponse.getList();
                    noPayListAdapter.setOrderDataBeanList(orderDataBeanList);
                    noPayListAdapter.notifyDataSetChanged();
                } else {
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showDialog(final FinishOrderDataBean orderDataBean) {

        // Built with an empty first text and "确定" as the confirm label.
        phoneDialog = new InputPwdDialog(getContext(), "", "确定");
        phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        phoneDialog.setCancelable(false);
        phoneDialog.setCanceledOnTouchOutside(false);
        phoneDialog.setOnCancelListener(null);
        phoneDialog.show();
        phoneDialog.setClickListenerInterface(new InputPwdDialog.ClickListenerInterface() {
            @Override
            public void leftClick() {
                // Keeps the soft keyboard hidden on the activity window after the dialog closes;
                // getActivity must be non-null, so the fragment has to still be attached.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }

            @Override
            public void rightClick(String phoneNum) {
                // The string handed to rightClick is sent as the password, and the request is
                // started before the dialog is dismissed.
                sendOrder2DouPay(orderDataBean, phoneNum);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }

        });
    }

    @Override
    public void closeRefreshLayout() {

    }
}
