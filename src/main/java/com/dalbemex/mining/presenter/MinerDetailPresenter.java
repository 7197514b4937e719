package com.dalbemex.mining.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;

import com.dalbemex.mining.model.MiningIModel;
import com.dalbemex.mining.model.impl.MiningIModelImpl;
import com.dalbemex.mining.ui.fragment.MinerManagerFragment;
import com.dalbemex.mining.view.MinerDetailView;
import com.dalbemex.tools.RegexUtils;
import com.ixlator.component.base.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * MinerManagerFragment 矿工管理
 */
public class MinerDetailPresenter  extends BasePresenter<MinerDetailView> {
    private Activity mContext;
    private MiningIModel mMiningIModel;

    /**
     * The ViewModel is scoped to the fragment, not its activity, so it is a separate instance from
     * the one MinerManagerPresenter gets. Construct this only while the fragment is attached,
     * since getActivity() returns null otherwise.
     */
    public MinerDetailPresenter(MinerManagerFragment mContext) {
        this.mContext = mContext.getActivity();
        mMiningIModel = ViewModelProviders.of(mContext).get(MiningIModelImpl.class);
        attachWeakView(mContext);
    }


    public void requestUserMinerManagerData(String currencyType, String state, String groupId, int pageNo, boolean isLoadMore) {
        // state and groupId arrive in the opposite order to the model call, and pageNo 2
        // is sent as "2". A failed request is reported like an empty page: an empty list with the
        // empty flag set. A reply after the fragment is destroyed (view detached) is dropped.
        mMiningIModel.requestUserMinerData(currencyType, groupId, state, "" + pageNo).subscribe(
                minerResult -> {
                    if (isWeakViewAttached()) getWeakView().setMinerDetailData(minerResult.getList(), isLoadMore, RegexUtils.isNullOrEmpty(minerResult.getList()));
                },
                throwable -> {
                    if (isWeakViewAttached()) getWeakView().setMinerDetailData(new ArrayList<>(), isLoadMore, true);
                }
        );

    }
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
    }
}
