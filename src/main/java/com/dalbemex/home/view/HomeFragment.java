/*
 * Drives the home screen: it builds a banner carousel, a scrolling broadcast strip, a product list
 * and a pull-to-refresh wrapper, then fills them from requests that getDataFromNet issues in a
 * row. initView must run before initData and initListener, because both use the views and adapter
 * it creates, and initData must create mPresenter before getDataFromNet calls it. A purchase goes
 * from the adapter's submit dialog to an order-creation request, whose out trade number is kept in
 * outTradeNo. Pay type 1 hands the signed order string to the Alipay SDK on a worker thread and
 * returns the result through mHandler, while pay type 2 asks for a password and pays through the
 * presenter. Pull-to-refresh repeats the whole getDataFromNet load.
 */
package com.dalbemex.home.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalbemex.R;
import com.dalbemex.alipay.PayDataBean;
import com.dalbemex.alipay.PayResult;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.adapter.ShoppingListAdapter;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.presenter.HomePresenter;
import com.dalbemex.home.repository.bean.BannerListData;
import com.dalbemex.home.repository.bean.reponse.BannerResponse;
import com.dalbemex.home.repository.bean.reponse.BroadcastResponse;
import com.dalbemex.home.repository.bean.reponse.CreateOrderResponse;
import com.dalbemex.home.repository.bean.reponse.ShoppingResponse;
import com.dalbemex.home.repository.bean.request.BroadcastBean;
import com.dalbemex.home.repository.bean.request.CreatePayOrderRequest;
import com.dalbemex.home.repository.bean.request.DouPayRequest;
import com.dalbemex.home.repository.bean.request.PayAfterRequest;
import com.dalbemex.home.ui.activity.UrlActivity;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.mine.ui.acc.InputPwdDialog;
import com.dalbemex.service.ServiceWebActivity;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.uikit.widget.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlator.component.base.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 首页
 */
public class HomeFragment extends BaseFragment implements HomeIView {

    /**
     * The what-code of the message that carries an Alipay result from the payment thread to
     * mHandler; handleMessage ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private ImageCycleView view_banner;
    private MyScrollTextView view_notify;
    private DragFloatActionButton btnService;
    RecyclerView homeListView;
    InputPwdDialog phoneDialog;
    /**
     * Pay-type codes compared with PayDataBean.getPayType() after an order is created; any other
     * value creates the order but starts no payment.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_DOU = 2;
    HomePresenter mPresenter;
    Handler handler;
    /**
     * The presenter gets the fragment only through this reference, so this reference alone does
     * not keep the fragment reachable.
     */
    WeakReference<HomeIView> mWeakReference;
    private ShoppingListAdapter adapter;
    /**
     * Out trade number of the most recently created order, written on order-creation success and
     * read by uploadPayAfterData, which sends nothing while it is empty. Each new order overwrites
     * it, so a late Alipay result reports the latest order's number.
     */
    private String outTradeNo = "";
    CustomSwipeRefreshLayout refreshLayout;

    /**
     * Latest non-empty broadcast list from the server; stays null until one arrives.
     */
    List<BroadcastBean> broadcastBeanList = null;

    public RecyclerView getHomeListView () {
        return homeListView;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int layoutID() {
        return R.layout.frg_home_layout;
    }

    @Override
    public void initView(View view) {
        setIShowTitleBar(false);
        handler = new Handler();
        btnService = view.findViewById(R.id.btn_service);
        view_notify = view.findViewById(R.id.view_notify);
        view_banner = view.findViewById(R.id.view_banner);
        homeListView = view.findViewById(R.id.rlv_home);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        homeListView.setLayoutManager(layoutManager);
        // The adapter starts with no rows; rows appear only after reqShoppingData4Net succeeds
        // with a non-empty list.
        adapter = new ShoppingListAdapter(getActivity());

        // 设置adapter
        homeListView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1,
                R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160); // 设置手指在屏幕下拉多少距离开始刷新

        adapter.notifyDataSetChanged();

    }

    @Override
    public void initData() {
        mWeakReference = new WeakReference<HomeIView>(this);
        // The presenter is created here rather than in initView, and it must exist before
        // getDataFromNet, which calls it directly.
        mPresenter = new HomePresenter(getContext(), mWeakReference);
        //检查当前activity的生命周期
        getLifecycle().addObserver(mPresenter);
        //加载网络数据
        getDataFromNet();
        setBannerData();
    }

    /**
     * Banner images are loaded through ImageLoader with the banner display options, and a click
     * opens UrlActivity.
     */
    private void setBannerData() {
        view_banner.setImageCycleViewListener(new ImageCycleView.ImageCycleViewListener() {
            public void displayImage(String imageURL, ImageView imageView){
                ImageLoader.getInstance().displayImage(imageURL, imageView);
                ImageLoader.getInstance().displayImage(imageURL, imageView,
                        BaseOptions.getInstance().getBannerImgOptions());
            }

            public void onImageClick(BannerListData info, int position, View view) {
                // Clicks on a banner with null data or an empty H5 URL are ignored; otherwise the
                // URL and title travel as the extras "url" and "titleName".
                if (info != null && !TextUtils.isEmpty(info.getH5Url())) {
                    Intent intent = new Intent(mActivity, UrlActivity.class);
                    intent.putExtra("url", info.getH5Url());
                    intent.putExtra("titleName", info.getTitle());
                    mActivity.startActivity(intent);
                }

            }
        });
    }

    /**
     * 获取用户信息，Token失效时跳转到登录页
     */
    private void getUserData () {
        CommonApi.getUserInfoData(new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object response) {

            }

            @Override
            public void onRequestErrData(Object errorMsg) {
                // Only an error whose BaseResult message contains the token-check text sends the
                // user to LoginActivity and finishes the host activity; success and other errors
                // change nothing.
                if (errorMsg != null) {
                    BaseResult baseResult = (BaseResult) errorMsg;
                    if (!TextUtils.isEmpty(baseResult.getMsg()) && baseResult.getMsg().contains("请检查Token")) {
                        Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                        startActivity(loginIntent);
                        mActivity.finish();
                    }
                }
            }
        });
    }

    /**
     * Runs on first load and on every pull-to-refresh. Only the banner callbacks drive the refresh
     * spinner, switching it on at load start and off on success or error, so the spinner does not
     * wait for the broadcast or product data.
     */
    public void getDataFromNet() {
        // 获取当前登陆用户
        getUserData();

        // 获取当前加速器数量
        CommonApi.reqAcceleratorData(new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object response) {

            }

        });

        //banner
        mPresenter.reqBannerData4Net(new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                // isShown is false when the layout or any ancestor is hidden, and then the spinner
                // is left untouched.
                if (refreshLayout != null && refreshLayout.isShown()) {
                    refreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void onRequestErrData(Object errorMsg) {
                if (refreshLayout != null && refreshLayout.isShown()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onRequestSuccData(Object response) {
                if (refreshLayout != null && refreshLayout.isShown()) {
                    refreshLayout.setRefreshing(false);
                }
                // A null response returns early, but the spinner has already been stopped above.
                if (response == null) {
                    return;
                }
                BannerResponse data = (BannerResponse) response;
                // An empty list leaves the previous images in place: a refresh that returns zero
                // banners keeps the old carousel.
                if (data != null && data.getList().size() > 0) {
                    view_banner.setImageResources(data.getList());
                }
                if (refreshLayout != null && refreshLayout.isShown()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // 广播数据 滚动
        mPresenter.reqBroadcastData4Net(new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object response) {
                if (response == null) {
                    return;
                }
                BroadcastResponse data = (BroadcastResponse) response;
                if (data != null && data.getList().size() > 0) {
                    broadcastBeanList = new ArrayList<>();
                    broadcastBeanList = data.getList();
                    // The strip is given the new list and restarted on each successful non-empty
                    // response.
                    view_notify.setList(data.getList());
                    view_notify.startScroll();
                }
            }
        });

        // 获取商品列表数据
        mPresenter.reqShoppingData4Net(new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object response) {
                if (response == null) {
                    return;
                }
                ShoppingResponse data = (ShoppingResponse) response;
                // An empty product list keeps the old rows instead of clearing the adapter.
                if (data != null && data.getList().size() > 0) {
                    adapter.setShoppinglistData(data.getList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void initListener() {
        // Fires when the user confirms in the submit-order dialog; the left button does nothing
        // here.
        adapter.setSubmitOrderListener(new SubmitOrderDialog.ClickListenerInterface() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick(final PayDataBean payDataBean) {
                // 获取accelerator当前数量
                refreshAccerator();

                CreatePayOrderRequest orderRequest = new CreatePayOrderRequest();
                orderRequest.setId(payDataBean.getId());
                orderRequest.setCount(payDataBean.getCount());
                // The pay type is sent as its decimal string, so PAY_TYPE_DOU becomes "2".
                orderRequest.setPayMethod(payDataBean.getPayType() + "");

                mPresenter.reqCreateOrderData4Net(orderRequest, new AbsRequestData4Net() {
                    @Override
                    public void onRequestSuccData(Object response) {
                        if (response == null) {
                            return;
                        }
                        CreateOrderResponse result = (CreateOrderResponse) response;
                        // Stored before branching so that the Alipay result handler can later
                        // report this order.
                        outTradeNo = result.getOutTradeNo();
                        // 支付宝支付
                        if (payDataBean.getPayType() == PAY_TYPE_ALIPAY) {
                            sendOrder2Alipay(result);
                        }
                        // 斗宝支付
                        else if (payDataBean.getPayType() == PAY_TYPE_DOU) {
                            showDialog(result);
                        }
                    }
                });
            }
        });
        // The floating service button opens ServiceWebActivity.
        btnService.setOnClickListener(() -> {
            Intent intent = new Intent(mActivity, ServiceWebActivity.class);
            mActivity.startActivity(intent);
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromNet();
            }
        });
    }

    /**
     * 刷新当前accelerator
     */
    private void refreshAccerator() {
        // Re-requests the accelerator data; this class ignores the response.
        CommonApi.reqAcceleratorData(new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object response) {

            }

        });
    }

    /**
     * The dialog cannot be closed by the back key or an outside touch, so only its two buttons
     * dismiss it.
     */
    private void showDialog(CreateOrderResponse response) {
        phoneDialog = new InputPwdDialog(mActivity, "", "确定");
        phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        phoneDialog.setCancelable(false);
        phoneDialog.setCanceledOnTouchOutside(false);
        phoneDialog.setOnCancelListener(null);
        phoneDialog.show();
        phoneDialog.setClickListenerInterface(new InputPwdDialog.ClickListenerInterface() {
            @Override
            public void leftClick() {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }

            @Override
            public void rightClick(String pwdText) {
                // The payment request is sent before the dialog closes, and the soft keyboard is
                // forced hidden on both buttons.
                sendOrder2DouPay(response, pwdText);
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                phoneDialog.dismiss();
            }
        });

    }

    /**
     * 使用斗宝支付订单
     */
    private void sendOrder2DouPay(CreateOrderResponse response, String pwdText) {
        DouPayRequest douPayRequest = new DouPayRequest();
        // Uses the order id returned by order creation, not outTradeNo.
        douPayRequest.setOrderId(response.getId());
        // The password is sent as the EncryptUtils.mD5Encrypt result of the typed text.
        douPayRequest.setPayPassword(EncryptUtils.mD5Encrypt(pwdText));

        mPresenter.reqDouPayData4Net(douPayRequest, new AbsRequestData4Net() {
            @Override
            public void onRequestErrData(Object errorMsg) {
                // A failure with a null error shows nothing; otherwise the server's message is
                // shown as a toast.
                if (errorMsg == null) {
                    return;
                }
                BaseResult baseResult = (BaseResult) errorMsg;
                if (errorMsg != null) {
                    ToastUtils.shortToast(mActivity, baseResult.getMsg());
                } else {
                    ToastUtils.shortToast(mActivity, "支付失败");
                }
            }

            @Override
            public void onRequestSuccData(Object response) {
                ToastUtils.shortToast(mActivity, "支付成功");
            }
        });
    }

    /**
     * 上传订单回执服务器，告诉服务器这个订单已经付款成功
     */
    private void uploadPayAfterData() {
        // Reports the stored outTradeNo to the server; with no stored number nothing is sent, and
        // only success shows a toast.
        if (!TextUtils.isEmpty(outTradeNo)) {
            PayAfterRequest payAfterRequest = new PayAfterRequest();
            payAfterRequest.setOutTradeNo(outTradeNo);

            mPresenter.uploadPayAfterOrder(payAfterRequest, new AbsRequestData4Net() {
                @Override
                public void onRequestSuccData(Object response) {
                    ToastUtils.shortToast(mActivity, "支付成功");
                }
            });


        }
    }

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info,
                                  DialogInterface.OnDismissListener onDismiss) {
        // One-button dialog whose button just dismisses it; onDismiss may be null.
        new AlertDialog.Builder(ctx).setMessage(info)
                .setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss)
                .show();
    }


    private void sendOrder2Alipay(CreateOrderResponse result) {
        // The order's sign field is the complete order string handed to the Alipay SDK.
        final String orderInfo = result.getSign();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why this runs on its own
                // thread; true asks the SDK to show its loading indicator.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map is posted to mHandler rather than handled here, so toasts and the
                // upload run on mHandler's thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    @Override
    public void closeRefreshLayout() {
        // The presenter calls this through HomeIView; the spinner is stopped only if the layout
        // exists and is shown.
        if (refreshLayout != null && refreshLayout.isShown()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Created by the field initializer with the no-argument constructor, so it is bound to the
     * looper of the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: { // 处理支付宝支付结果

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Status 6001 also shows a cancellation toast; for 9000 and every other status
                    // alike, uploadPayAfterData runs afterwards.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.shortToast(mActivity, "已取消支付");
                    }
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        payResult.getResult();
                        uploadPayAfterData();
                        // 再次请求服务器，告诉服务器当前订单已付款成功
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        uploadPayAfterData();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
