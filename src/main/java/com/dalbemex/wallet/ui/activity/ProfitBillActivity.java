/*
 * Lists one wallet's bills page by page, with pull-to-refresh, load-more and a popup that switches
 * the coin. The Wallet passed in the intent sets the starting currency and title. initData then
 * builds the presenter and requests page 0. The presenter answers through onBillListData, which
 * replaces the list after a refresh and appends to it after a load-more. pageNo and currency are
 * shared by the listeners and the popup callback, and both go into every request together with
 * source, which stays empty here.
 */
package com.dalbemex.wallet.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.widget.popwindow.SmallSimplePopWindow;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.kernel.data.storage.bean.WalletName;
import com.dalbemex.wallet.adapter.WalletBillAdapter;
import com.dalbemex.wallet.presenter.WalletPresenter;
import com.dalbemex.wallet.repository.bean.Wallet;
import com.dalbemex.wallet.repository.bean.WalletBill;
import com.dalbemex.wallet.view.WalletBillView;
import com.ixlator.component.base.activity.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProfitBillActivity extends BaseActivity implements WalletBillView, View.OnClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private WalletBillAdapter mWalletBillAdapter;
    private RecyclerView rlvView;
    private Wallet wallet;
    private WalletPresenter mPresenter;
    /**
     * Page index sent to the presenter; refresh resets it to 0, and load-more increments it before
     * asking, so the first load-more requests page 1.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    private String source = "";
    /**
     * Sent as text through "" + currency, so a currency type of 3 goes out as "3".
     */
    private int currency = 0;
    private RelativeLayout rlColose;
    private RelativeLayout typeNameSwitch;
    private SmallSimplePopWindow mSmallSimplePopWindow;
    private TextView tvsysbolType;
    /**
     * Built in the same order as UserPreferences.getWalletNameList(), which lets the popup
     * position index that list directly.
     */
    private ArrayList<String> typeNameList = new ArrayList<>();
    private String typeName;


    @Override
    public int layoutID() {
        return R.layout.activity_profit_bill_layout;
    }

    @Override
    public void initView() {
        rlColose = findViewById(R.id.rl_close);
        typeNameSwitch = findViewById(R.id.rl_coin_income);
        tvsysbolType = findViewById(R.id.tv_income_title);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        rlvView = findViewById(R.id.rlv_view);
        mWalletBillAdapter = new WalletBillAdapter(this);
        rlvView.setLayoutManager(new LinearLayoutManager(this));
        rlvView.setAdapter(mWalletBillAdapter);
    }

    @Override
    public void initListener() {
        rlColose.setOnClickListener(this);
        typeNameSwitch.setOnClickListener(this);

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if the request fails, onBillListData steps it
                // back.
                pageNo++;
                mPresenter.getBillList(pageNo, pageSize, source, "" + currency, true);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 0;
                mPresenter.getBillList(pageNo, pageSize, source, "" + currency, false);
            }
        });
    }

    @Override
    public void initData() {
        // Expects a Wallet stored under "wallet"; its currency and name set the first query and
        // the title.
        if (getIntent() != null) {
            wallet = (Wallet) getIntent().getSerializableExtra("wallet");
            currency = wallet.getCurrencyType();
            typeName = wallet.getWalletName();
        }
        // Must run after the wallet is read, because it shows this.typeName taken from that
        // wallet.
        initTypeName();
        // The presenter gets the view only through a weak reference and is tied to the lifecycle
        // once it is registered as an observer below.
        WeakReference<WalletBillView> weakReference = new WeakReference<WalletBillView>(this);
        mPresenter = new WalletPresenter(this,weakReference);
        // The first load passes isLoadMore false, so its result replaces the adapter's contents.
        mPresenter.getBillList(pageNo, pageSize, source, "" + currency, false);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public void onBillListData(List<WalletBill> billList, boolean isLoadMore, boolean isLoadError) {
        if (isLoadError) {
            if (isLoadMore) {
                // the failed page was not loaded, step back so the next attempt retries it
                pageNo--;
                if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishLoadMore();
            } else {
                if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishRefresh();
                mWalletBillAdapter.setDatas(billList);
            }
        } else {
            if (isLoadMore) {
                if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishLoadMore();
                mWalletBillAdapter.addDatas(billList);
            } else {
                if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishRefresh();
                mWalletBillAdapter.setDatas(billList);
            }
        }
    }

    @Override
    public boolean isShowStatusBar() {
        return false;
    }


    private void initTypeName(){
        // This local shadows the field; the title below uses this.typeName, the wallet's own name,
        // not the last name in the list.
        String typeName;
        for (WalletName walletName : UserPreferences.getWalletNameList()) {
            typeName = walletName.getName();
            typeNameList.add(typeName);
        }
        tvsysbolType.setText(this.typeName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_coin_income:
                // A new popup is built on every tap, filled from typeNameList.
                mSmallSimplePopWindow = new SmallSimplePopWindow(this);
                mSmallSimplePopWindow.setData(typeNameList);
                mSmallSimplePopWindow.showPopWindow(typeNameSwitch);
                mSmallSimplePopWindow.setOnItemClickListener(pos -> {
                    // pos indexes the stored wallet name list again, so the choice depends on
                    // typeNameList keeping that list's order.
                    typeName = UserPreferences.getWalletNameList().get(pos).getName();
                    currency = UserPreferences.getWalletNameList().get(pos).getCurrencyType();
                    tvsysbolType.setText(typeName);
                    // Reloads the new coin from page 0 and replaces the list because isLoadMore is
                    // false.
                    pageNo = 0;
                    mPresenter.getBillList(pageNo, pageSize, source, "" + currency, false);
                });
                break;
        }
    }
}
