/*
 * Shows a pull-to-refresh vertical list of tasks loaded from the network through a HomePresenter.
 * The root view is inflated once and kept in the view field, so the init steps run only the first
 * time onCreateView is called. initView binds the adapter to taskDataBeanList and creates the
 * presenter. initData then starts the first load, and each swipe calls the same getDataFromNet.
 * The load callback turns the refresh spinner on and off and, on success, hands the response's
 * list to the adapter.
 */
package com.dalbemex.home.task;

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
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.presenter.HomePresenter;
import com.dalbemex.home.repository.bean.reponse.TaskDataBean;
import com.dalbemex.home.repository.bean.reponse.TaskListResponse;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.home.view.HomeIView;
import com.dalbemex.home.view.NewBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReceiveTaskFragment extends NewBaseFragment implements HomeIView {

    HomePresenter mPresenter;
    WeakReference<HomeIView> mWeakReference;

    RecyclerView recyclerView;
    ReceiveTaskAdapter receiveTaskAdapter;
    List<TaskDataBean> taskDataBeanList = new ArrayList<TaskDataBean>();
    CustomSwipeRefreshLayout refreshLayout;

    Handler handler;


    View view;

    /**
     * Builds a fragment that carries the given title in its arguments under the key "tag".
     */
    public static ReceiveTaskFragment newInstance(String title) {
        ReceiveTaskFragment fragment = new ReceiveTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On reuse, the cached view is removed from the container before it is returned, because
        // Android refuses to add a view that still has a parent; the init steps below are skipped.
        if (null != view) {
            container.removeView(view);
            return view;
        }
        handler = new Handler();
        // Inflated with a null root, so no layout params from the container are applied at inflate
        // time.
        view = inflater.inflate(R.layout.frg_receive_task, null);
        // Order matters: initView creates refreshLayout, receiveTaskAdapter and mPresenter, which
        // initData and initListener then use.
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
    }

    @Override
    public void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rlv_receive_task);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        receiveTaskAdapter = new ReceiveTaskAdapter(getContext());
        // The adapter starts with the empty list from the field initializer, so the list shows
        // nothing until the first load succeeds.
        receiveTaskAdapter.setTaskDataBeanList(taskDataBeanList);
        recyclerView.setAdapter(receiveTaskAdapter);
        receiveTaskAdapter.notifyDataSetChanged();

        // 下拉刷新
        refreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.view_refresh);
        refreshLayout.setColorSchemeResources(
                R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1, R.color.color_73aff1);

        // This is how far the user must pull before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(160);

        // The presenter receives this fragment only through a weak reference.
        mWeakReference = new WeakReference<>(this);
        mPresenter = new HomePresenter(getContext(), mWeakReference);

        // Registering the presenter as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        getLifecycle().addObserver(mPresenter);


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
        // onLoadStart shows the spinner, and both the error and the success callbacks hide it, so
        // it stops however the request ends.
        mPresenter.getTaskListData(new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onRequestErrData(Object obj) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onRequestSuccData(Object obj) {
                refreshLayout.setRefreshing(false);
                // A null result leaves whatever list is already shown.
                if (null == obj) {
                    return;
                }
                TaskListResponse taskListResponse = (TaskListResponse) obj;

                if (taskListResponse != null) {
                    // The field is pointed at the response's list, and the adapter gets that same
                    // list before it is told to redraw.
                    taskDataBeanList = taskListResponse.getList();
                    receiveTaskAdapter.setTaskDataBeanList(taskDataBeanList);
                    receiveTaskAdapter.notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    public void closeRefreshLayout() {

    }
}
