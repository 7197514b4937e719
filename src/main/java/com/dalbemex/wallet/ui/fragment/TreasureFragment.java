/*
 * Shows the user's wallets, the rules of a game that costs beans per play, and a button to play
 * it, all under swipe-to-refresh. onCreateView inflates the layout once and then runs initView,
 * initData and initListener in that order. initData sets douCount from the cached user info,
 * creates a HomePresenter and a WalletPresenter tied to the lifecycle, and calls getDataFromNet.
 * That method also runs on every swipe refresh. It requests the wallet list, refreshes douCount
 * from the user-info call, and loads the game rule into duobaoRule and its text view. The play
 * button compares douCount with the rule's cost per play before opening ObtainShowCard.
 */
package com.dalbemex.wallet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.presenter.HomePresenter;
import com.dalbemex.home.repository.bean.reponse.DuobaoRuleBean;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.home.view.HomeIView;
import com.dalbemex.home.view.NewBaseFragment;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.kernel.data.storage.bean.WalletName;
import com.dalbemex.treasure.lucky.ObtainShowCard;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.wallet.presenter.WalletPresenter;
import com.dalbemex.wallet.repository.bean.Wallet;
import com.dalbemex.wallet.repository.bean.response.WalletResponse;
import com.dalbemex.wallet.ui.activity.BillDetailActivity;
import com.dalbemex.wallet.ui.activity.ProfitBillActivity;
import com.dalbemex.wallet.ui.activity.WithdrawActivity;
import com.dalbemex.wallet.view.WalletView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TreasureFragment extends NewBaseFragment implements HomeIView, WalletView {


    /**
     * Intent extra key under which btn_treasure passes the whole DuobaoRuleBean to ObtainShowCard.
     */
    public static final String KEY_GAME_ID = "game_id";
    TextView tv_sub_title, tv_content_treasure;
    Button btn_treasure;
    View view;
    // 我的钱包: one row per coin wallet
    LinearLayout ll_wallet_list;
    WalletPresenter walletPresenter;

    CustomSwipeRefreshLayout refreshLayout;

    HomePresenter mPresenter;
    WeakReference<HomeIView> mWeakReference;
    /**
     * The user's bean total, parsed from the user info's totalDou string; btn_treasure checks it
     * against the cost per play.
     */
    double douCount = 0;
    /**
     * Static, so the last loaded rule is shared by every instance of this fragment and outlives
     * any one of them.
     */
    static DuobaoRuleBean duobaoRule;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The first inflated view is kept for the fragment's lifetime. Later calls detach it from
        // the container and return it, so initialisation runs only once per fragment instance.
        if (view != null) {
            container.removeView(view);
        } else {
            view = inflater.inflate(R.layout.frg_treasure, null);
            initView(view);
            initData();
            initListener();
        }
        return view;
    }

    @Override
    public void initView(View view) {

        tv_sub_title = view.findViewById(R.id.tv_sub_title);
        tv_content_treasure = view.findViewById(R.id.tv_content_treasure);
        btn_treasure = view.findViewById(R.id.btn_treasure);
        ll_wallet_list = view.findViewById(R.id.ll_wallet_list);
        refreshLayout = view.findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160);
        refreshLayout.setRefreshing(true);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initData() {
        UserInfoResponse userInfo = LoginManager.getInstance().getUserInfoJson();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getTotalDou())) {
            // An empty or missing totalDou counts as zero beans, which blocks btn_treasure.
            douCount = Double.valueOf(userInfo.getTotalDou());
        } else {
            douCount = 0;
        }
        mWeakReference = new WeakReference<>(TreasureFragment.this);
        mPresenter = new HomePresenter(getContext(), mWeakReference);
        getLifecycle().addObserver(mPresenter);
        walletPresenter = new WalletPresenter(this, new WeakReference<WalletView>(this));
        getLifecycle().addObserver(walletPresenter);
        getDataFromNet();
    }

    @Override
    public void getDataFromNet() {
        // Asks for page 0 with a page size of 20; the last argument is false here, as on a first
        // load.
        walletPresenter.getWalletList(0, 20, false);

        // Unlike initData, an empty totalDou in this response leaves the previous douCount
        // unchanged instead of resetting it to 0.
        CommonApi.getUserInfoData(new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object response) {
                if (response != null) {
                    UserInfoResponse userInfo = (UserInfoResponse) response;
                    if (!TextUtils.isEmpty(userInfo.getTotalDou())) {
                        douCount = Double.valueOf(userInfo.getTotalDou());
                    }
                }
            }
        });

        // Shows the spinner when the rule request starts and hides it on error; on success the
        // rule's HTML text fills tv_content_treasure.
        mPresenter.reqDuoabaoRuleData4Net(new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                refreshLayout.setRefreshing(true);
            }


            @Override
            public void onRequestSuccData(Object response) {
                if (response != null) {
                    duobaoRule = (DuobaoRuleBean) response;
                    tv_content_treasure.setText(Html.fromHtml(duobaoRule.getGameRule()));
                }
            }

            @Override
            public void onRequestErrData(Object msg) {
                refreshLayout.setRefreshing(false);

            }
        });
    }

    @Override
    public void initListener() {
        // The wallet bill link opens BillDetailActivity.
        view.findViewById(R.id.tv_wallet_bill).setOnClickListener(v -> startActivity(new Intent(getContext(), BillDetailActivity.class)));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromNet();
            }
        });
        btn_treasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a loaded rule, a positive bean count and enough beans for one play. With
                // 50 beans and a cost of 20, 50 - 20 = 30 >= 0, so the card screen opens; with 0
                // beans the toast shows whatever the cost.
                if (duobaoRule != null && douCount > 0 && douCount - duobaoRule.getCostDouPerTime() >= 0) {
                    Intent intent = new Intent(getContext(), ObtainShowCard.class);
                    intent.putExtra(KEY_GAME_ID, duobaoRule);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast(getContext(), "您的豆不足,不参加活动");
                }
            }
        });
    }

    /**
     * Nothing to do for a pay-password result on this screen.
     */
    @Override
    public void setPayPasswordSucceed(BaseResult data) {
    }

    /**
     * One row per wallet: a tap opens its profit bill, "提现" its withdrawal. The names, coin types and balances are
     * kept as the WalletNameList that those screens offer to switch coin.
     */
    @Override
    public void setWalletListData(WalletResponse data) {
        // Clears the old rows first so each refresh rebuilds the list instead of duplicating it.
        ll_wallet_list.removeAllViews();
        List<WalletName> names = new ArrayList<>();
        for (Wallet wallet : data.getList()) {
            // Inflated against ll_wallet_list for its layout params but not attached, because
            // addView below attaches it.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.adapter_wallet_item, ll_wallet_list, false);
            ((TextView) row.findViewById(R.id.tv_wallet_name)).setText(wallet.getWalletName());
            ((TextView) row.findViewById(R.id.tv_wallet_balance)).setText(wallet.getBalance());
            // Each lambda captures its own loop variable, so every row opens the wallet it shows.
            row.setOnClickListener(v -> startActivity(new Intent(getContext(), ProfitBillActivity.class).putExtra("wallet", wallet)));
            row.findViewById(R.id.btn_wallet_withdraw).setOnClickListener(
                    v -> startActivity(new Intent(getContext(), WithdrawActivity.class).putExtra("wallet", wallet)));
            ll_wallet_list.addView(row);
            names.add(new WalletName(wallet.getWalletName(), wallet.getCurrencyType(), wallet.getBalance()));
        }
        // Replaces the stored list on every call; no wallets means an empty list is stored.
        UserPreferences.putWalletNameList(names);
    }

    @Override
    public void closeRefreshLayout() {
        // Stops the spinner only while the layout is on screen.
        if (refreshLayout != null && refreshLayout.isShown()) {
            refreshLayout.setRefreshing(false);
        }
    }


}
