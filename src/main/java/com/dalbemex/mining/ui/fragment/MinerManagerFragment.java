/*
 * Shows one page of a user's miners as a pull-to-refresh, load-more list for an index, coin type
 * and group taken from the fragment arguments. Rows come from MinerDetailPresenter, which calls
 * back setMinerDetailData. Paging state lives in pageNo, which refresh, load-more, the
 * MinerDataEvent handler and the error path all change. Checkbox visibility is mirrored from the
 * hosting PacketInformationActivity. A select-all flag is stamped onto every newly loaded row and
 * is cleared when a row is unchecked. fetchData depends on the presenter that initView creates,
 * and the RxBus registration made in initView is undone in onDestroy.
 */
package com.dalbemex.mining.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dalbemex.R;
import com.dalbemex.common.event.MinerDataEvent;
import com.dalbemex.mining.adapter.MinrManagerAdapter;
import com.dalbemex.mining.presenter.MinerDetailPresenter;
import com.dalbemex.mining.repository.bean.UserWorker;
import com.dalbemex.mining.ui.activity.PacketInformationActivity;
import com.dalbemex.mining.view.MinerDetailView;
import com.dalbemex.tools.RegexUtils;
import com.ixlator.component.base.fragment.BasePageFragment;
import com.ixlator.component.event.RxBus;
import com.ixlator.component.event.annotation.Subscribe;
import com.ixlator.component.event.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MinerManagerFragment extends BasePageFragment implements MinerDetailView {

    private RecyclerView rlvView;

    /**
     * Both are sent to the presenter as strings. coinType is read only in fetchData and is later
     * overwritten by each MinerDataEvent.
     */
    private int coinType;
    private int mIndex;

    private MinrManagerAdapter mMinrManagerAdapter;

    private MinerDetailPresenter mMinerManagerPresenter;
    /**
     * Set by a cast in onCreateView, so hosting this fragment in any other activity throws
     * ClassCastException. It holds the shared checkbox-visibility setting and the select-all
     * CheckBox.
     */
    private PacketInformationActivity mActivity;

    private SmartRefreshLayout mSmartRefreshLayout;

    private String groupId = "";

    /**
     * Zero-based page counter. It is raised before a load-more request and lowered again if that
     * request fails, so the next attempt asks for the same page. For example, with page 2 shown,
     * load-more sets it to 3; on failure it returns to 2.
     */
    private int pageNo = 0;

    /**
     * When true, each row that arrives later is marked checked. It is cleared when any row is
     * unchecked.
     */
    private boolean isSetAllCheckBox = false;


    /**
     * The values are stored in the arguments Bundle rather than in fields, so they are still there
     * when the framework recreates the fragment.
     */
    public static MinerManagerFragment newInstance(int index, int coinType, String groupId) {
        MinerManagerFragment indexFragment = new MinerManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("coinType", coinType);
        bundle.putString("groupId", groupId);
        indexFragment.setArguments(bundle);
        return indexFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whenever the page is shown, its rows are re-synced to the activity's current
        // checkbox-visibility setting, so every page follows that one setting.
        if (isVisibleToUser && !RegexUtils.isNullOrEmpty(mMinrManagerAdapter)) {
            if (mMinrManagerAdapter.getDataList() != null && mMinrManagerAdapter.getDataList().size() > 0) {
                for (UserWorker userWorker: mMinrManagerAdapter.getDataList()) {
                    userWorker.setShowCheckBox(mActivity.isShowCheckBox());
                }
                // The same list is set again only so that the rows redraw with the new flag.
                mMinrManagerAdapter.setDatas(mMinrManagerAdapter.getDataList());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_miner_manager_layout, container, false);
        mActivity = (PacketInformationActivity)getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {

        // mIndex is read here because the refresh and load-more listeners below use it. coinType
        // and groupId are read only later, in fetchData.
        mIndex = getArguments().getInt("index");
        // Subscribes to MinerDataEvent; the matching unregister is in onDestroy.
        RxBus.get().register(this);

        mMinerManagerPresenter = new MinerDetailPresenter(this);
        getLifecycle().addObserver(mMinerManagerPresenter);

        rlvView = view.findViewById(R.id.rlv_view);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rlvView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMinrManagerAdapter = new MinrManagerAdapter(getContext());
        rlvView.setAdapter(mMinrManagerAdapter);

        mMinrManagerAdapter.setOnCheckedChangeListener(new MinrManagerAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Unchecking a single row while select-all is on clears the flag and unticks the
                // activity's box. The other rows keep their checked state.
                if (!checked && isSetAllCheckBox) {
                    isSetAllCheckBox = false;
                    CheckBox checkBox = mActivity.getCheckBox();
                    checkBox.setTag("noNotify");
                    checkBox.setChecked(isSetAllCheckBox);
                }
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more appends, so the next page is requested with isLoadMore set to true.
                pageNo++;
                mMinerManagerPresenter.requestUserMinerManagerData(
                        String.valueOf(coinType),
                        String.valueOf(mIndex),
                        groupId,
                        pageNo, true);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh starts again from the first page and replaces the list.
                pageNo = 0;
                mMinerManagerPresenter.requestUserMinerManagerData(
                        String.valueOf(coinType),
                        String.valueOf(mIndex),
                        groupId,
                        pageNo, false);
            }
        });

    }

    @Override
    public void fetchData() {

        // The arguments are read again here, and the request uses the current pageNo in replace
        // mode.
        mIndex = getArguments().getInt("index");
        coinType = getArguments().getInt("coinType");
        groupId = getArguments().getString("groupId");
        mMinerManagerPresenter.requestUserMinerManagerData(
                String.valueOf(coinType),
                String.valueOf(mIndex),
                groupId,
                pageNo, false);
    }

    /**
     * Hides or shows the row checkboxes and records the choice in the activity. With an empty list
     * nothing changes, not even the activity's setting.
     */
    public void showAllCheck(boolean isShowCheckBox) {
        if (mMinrManagerAdapter.getDataList() != null && mMinrManagerAdapter.getDataList().size() > 0) {
            for (UserWorker userWorker: mMinrManagerAdapter.getDataList()) {
                userWorker.setShowCheckBox(isShowCheckBox);
            }
            mActivity.setShowCheckBox(isShowCheckBox);
            mMinrManagerAdapter.setDatas(mMinrManagerAdapter.getDataList());
        }
    }

    /**
     * Checks or unchecks every row. The flag is stored only when the list is non-empty, so calling
     * this on an empty list leaves it unchanged.
     */
    public void setAllCheck(boolean isSetAllCheckBox) {
        if (mMinrManagerAdapter.getDataList() != null && mMinrManagerAdapter.getDataList().size() > 0) {
            for (UserWorker userWorker: mMinrManagerAdapter.getDataList()) {
                userWorker.setCheck(isSetAllCheckBox);
            }
            this.isSetAllCheckBox = isSetAllCheckBox;
            mMinrManagerAdapter.setDatas(mMinrManagerAdapter.getDataList());

        }
    }

    /**
     * event.position is used as the coin type. Paging starts again at page 0 and the result
     * replaces the list rather than appending to it.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onEventRefreshMinerData(MinerDataEvent event) {
        coinType = event.position;
        pageNo = 0;
        // The request uses the current mIndex and groupId; groupId holds its initial value until
        // fetchData has run.
        if (mMinerManagerPresenter != null) {
            mMinerManagerPresenter.requestUserMinerManagerData(
                    String.valueOf(coinType),
                    String.valueOf(mIndex),
                    groupId,
                    pageNo, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Four cases. A failed load-more rolls pageNo back and closes the footer. A failed refresh
     * closes the header and still replaces the list with whatever was passed. A successful result
     * first stamps each row with the current mode, then either appends it or replaces the list.
     */
    @Override
    public void setMinerDetailData(List<UserWorker> userWorkerList, boolean isLoadMore, boolean isError) {
        if (isError) {
            if (isLoadMore) {
                pageNo--;
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                // After a failed refresh the list is replaced with the argument, so what is shown
                // depends on what the presenter passes on error.
                mMinrManagerAdapter.setDatas(userWorkerList);
            }
        } else {
            if (userWorkerList != null && userWorkerList.size() > 0) {
                for (UserWorker userWorker: userWorkerList) {
                    // New rows take on the current visibility and select-all state, so a page
                    // loaded during select-all arrives already checked.
                    userWorker.setShowCheckBox(mActivity.isShowCheckBox());
                    userWorker.setCheck(isSetAllCheckBox);
                }
            }

            if (isLoadMore) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                mMinrManagerAdapter.addDatas(userWorkerList);
            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                mMinrManagerAdapter.setDatas(userWorkerList);
            }
        }
    }

    /**
     * Runs the scan first, so this returns true only if the flag was set and every row is still
     * checked. With an empty list the flag is returned unchanged.
     */
    public boolean isSetAllCheckBox () {
        isCancelSetAllCheckBox();
        return isSetAllCheckBox;
    }

    /**
     * Returns true at the first unchecked row and clears the flag. Returns false when all rows are
     * checked or the list is empty. It never sets the flag to true.
     */
    public boolean isCancelSetAllCheckBox() {
        for (UserWorker userWorker : mMinrManagerAdapter.getDataList()) {
            if (!userWorker.isCheck()) {
                isSetAllCheckBox = false;
                return true;
            }
        }
        return false;
    }

    public MinrManagerAdapter getAdapter() {
        return mMinrManagerAdapter;
    }
}
