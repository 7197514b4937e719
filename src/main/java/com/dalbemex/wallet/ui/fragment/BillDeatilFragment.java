/*
 * Shows a paged bill list for one source in a RecyclerView, with pull-to-refresh and load-more.
 * newInstance stores the source in the arguments. onCreateView builds the views and then calls
 * initData, which reads the source, creates a lifecycle-bound WalletPresenter and asks for page 0.
 * Refresh resets pageNo to 0 and load-more advances it. onBillListData then replaces or appends
 * the adapter's rows and closes the matching spinner. currency is never assigned here, so every
 * request sends an empty string.
 */
package com.dalbemex.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbemex.R;
import com.dalbemex.wallet.adapter.WalletBillAdapter;
import com.dalbemex.wallet.presenter.WalletPresenter;
import com.dalbemex.wallet.repository.bean.WalletBill;
import com.dalbemex.wallet.view.WalletBillView;
import com.ixlator.component.base.fragment.BasePageFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class BillDeatilFragment extends BasePageFragment implements WalletBillView {


    private RecyclerView rlvView;
    private WalletBillAdapter mWalletBillAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private WalletPresenter mPresenter;
    /**
     * Zero-based index of the last requested page, shared by the initial load, refresh and
     * load-more.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    private String source = "";
    private String currency = "";


    /**
     * The source goes under the "url" key, which initData reads back, so the arguments must come
     * from this factory.
     */
    public static BillDeatilFragment newInstance(String source) {
        BillDeatilFragment fragment = new BillDeatilFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty: loading starts from onCreateView through initData.
     */
    @Override
    public void fetchData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_bill_deatil_layout, container, false);
        // initView runs first so the adapter and refresh listeners exist before initData sends the
        // first request.
        initView(mView);
        initData();
        return mView;
    }

    public void initData() {
        // Reads the source that newInstance stored under "url".
        source = getArguments().getString("url");
        WeakReference<WalletBillView> weakReference = new WeakReference<>(BillDeatilFragment.this);
        // A rebuilt view (same fragment) drops the presenter of the former one.
        if (mPresenter != null) getLifecycle().removeObserver(mPresenter);
        mPresenter = new WalletPresenter(this, weakReference);
        // The first load of a view replaces its list (isLoadMore false) with page 0.
        pageNo = 0;
        mPresenter.getBillList(pageNo, pageSize, source, currency, false);
        getLifecycle().addObserver(mPresenter);
    }

    private void initView(View mView) {
        mSmartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        rlvView = mView.findViewById(R.id.rlv_view);
        mWalletBillAdapter = new WalletBillAdapter(getContext());
        rlvView.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvView.setAdapter(mWalletBillAdapter);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request, for example from 1 to 2; a failed load-more moves
                // it back in onBillListData.
                pageNo++;
                mPresenter.getBillList(pageNo, pageSize, source, currency, true);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 0 and replaces the list rather than appending.
                pageNo = 0;
                mPresenter.getBillList(pageNo, pageSize, source, currency, false);
            }
        });


    }

    @Override
    public void onBillListData(List<WalletBill> data, boolean isLoadMore, boolean error) {
        // Four cases: error or success, each split by load-more or refresh, and each closes only
        // its own spinner.
        if (error) {
            if (isLoadMore) {
                // Undoes the increment from onLoadMore, so a failed page 2 leaves pageNo at 1 and
                // the next load-more asks for page 2 again.
                pageNo--;
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                mWalletBillAdapter.setDatas(data);
            }
        } else {
            if (isLoadMore) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                // Load-more appends to the rows already shown.
                mWalletBillAdapter.addDatas(data);
            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                // A refresh or first load replaces all rows with page 0.
                mWalletBillAdapter.setDatas(data);
            }
        }


    }
}
