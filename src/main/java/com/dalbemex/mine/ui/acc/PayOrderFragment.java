/*
 * Lists the user's finished orders with pull-to-refresh. onCreateView builds the view once:
 * initView wires up the adapter and refresh layout, initData starts the first load, and
 * initListener attaches the refresh handler. Later calls return the cached view. Each load goes
 * through CommonApi with the finished-order type, and its callbacks drive the spinner, the empty
 * view and the adapter's list.
 */
package com.dalbemex.mine.ui.acc;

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

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.home.view.NewBaseFragment;
import com.dalbemex.mine.repository.user.bean.response.FinishOrderDataBean;
import com.dalbemex.mine.repository.user.bean.response.FinishOrderResponse;

import java.util.ArrayList;
import java.util.List;

public class PayOrderFragment extends NewBaseFragment {

    /**
     * Cached so that a repeat onCreateView call reuses the same tree instead of inflating again.
     */
    View view;
    Handler handler;
    PayListAdapter payListAdapter;
    View rl_empty_view;
    RecyclerView recyclerView;
    CustomSwipeRefreshLayout refreshLayout;

    /**
     * Starts out empty so the adapter has a non-null list before the first response.
     */
    private List<FinishOrderDataBean> orderDataBeanList = new ArrayList<>();


    /**
     * Stores type in the arguments Bundle under the key "tag".
     */
    public static PayOrderFragment newInstance(String type) {
        PayOrderFragment fragment = new PayOrderFragment();
        Bundle args = new Bundle();
        args.putString("tag", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is detached from its old parent before reuse, because a View can have
        // only one parent; container must be non-null on this path.
        if (view != null) {
            container.removeView(view);
            return view;
        }

        handler = new Handler();
        view = inflater.inflate(R.layout.frg_pay_order, null);

        // Order matters: initData and initListener use the refresh layout and adapter that
        // initView sets up.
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
        payListAdapter = new PayListAdapter(getContext());
        payListAdapter.setOrderDataBeanList(orderDataBeanList);
        recyclerView.setAdapter(payListAdapter);
        payListAdapter.notifyDataSetChanged();
        refreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160);

        // Shows the spinner immediately, before the first request is even made.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void initData() {
        getDataFromNet();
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
        // Requests the finished-order type, so this screen and the unpaid screen share one API
        // call.
        CommonApi.reqMyOrderData(CommonApi.TYPE_FINISH_ORDER, new AbsRequestData4Net() {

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

                // A null payload stops the spinner but leaves the current list and empty view
                // unchanged.
                if (data == null) {
                    return;
                }

                FinishOrderResponse myOrderResponse = (FinishOrderResponse) data;
                if (myOrderResponse != null) {
                    // The empty view is shown when the returned list is null or has no items, and
                    // hidden otherwise.
                    rl_empty_view.setVisibility(myOrderResponse.getList() == null || myOrderResponse.getList().isEmpty() ? View.VISIBLE : View.GONE);
                    // Swaps the reference, so the adapter must receive the new list before
                    // notifyDataSetChanged; a null list yields zero rows.
                    orderDataBeanList = myOrderResponse.getList();
                    payListAdapter.setOrderDataBeanList(orderDataBeanList);
                    payListAdapter.notifyDataSetChanged();
                } else {
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
