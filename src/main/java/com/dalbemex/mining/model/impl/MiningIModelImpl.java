/*
 * Implements the mining model as an AndroidViewModel, so presenters that ask ViewModelProviders
 * for it under the same owner share one instance and its single repository. Seven of the calls
 * hand their String arguments unchanged, in the same order, to MiningRepositoryImpl and return its
 * Observable as is. The packet call and the four grouping calls first copy their arguments into a
 * new request bean and pass that bean to the repository instead. No call subscribes, caches, or
 * changes threads here; all of that is left to the returned Observable and its subscriber.
 */
package com.dalbemex.mining.model.impl;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mining.model.MiningIModel;
import com.dalbemex.mining.repository.MiningRepository;
import com.dalbemex.mining.repository.bean.request.AddGroupingRequest;
import com.dalbemex.mining.repository.bean.request.DelGroupingRequest;
import com.dalbemex.mining.repository.bean.request.MoveGroupingRequest;
import com.dalbemex.mining.repository.bean.request.PacketInformationRequest;
import com.dalbemex.mining.repository.bean.request.UpdateGroupingRequest;
import com.dalbemex.mining.repository.bean.response.FullNetworkStateResult;
import com.dalbemex.mining.repository.bean.response.MinerIncomeResult;
import com.dalbemex.mining.repository.bean.response.MiningAddressResult;
import com.dalbemex.mining.repository.bean.response.PacketInformationResponse;
import com.dalbemex.mining.repository.bean.response.UserMinerDetailResult;
import com.dalbemex.mining.repository.bean.response.UserMinerResult;
import com.dalbemex.mining.repository.bean.response.UserOrePoolHashrateResult;
import com.dalbemex.mining.repository.bean.response.UserOrePoolResult;
import com.dalbemex.mining.repository.impl.MiningRepositoryImpl;

import rx.Observable;

public class MiningIModelImpl extends AndroidViewModel implements MiningIModel {
    /**
     * Created once per model instance, so every request from presenters sharing this ViewModel
     * goes through the same repository object.
     */
    private MiningRepository mMiningRepositoryImpl = new MiningRepositoryImpl();

    /**
     * The single Application parameter is what lets the default AndroidViewModel factory build
     * this class from ViewModelProviders.of(...).get(MiningIModelImpl.class).
     */
    public MiningIModelImpl(@NonNull Application application) {
        super(application);
    }

    @Override
    public Observable<UserOrePoolResult> requestUserOrePoolData(String userName, String currencyType) {

        return mMiningRepositoryImpl.requestUserOrePoolData(userName, currencyType);
    }

    @Override
    public Observable<UserOrePoolHashrateResult> requestUserOrePoolHashrateData(String userName, String currencyType, String currencyDate) {
        return mMiningRepositoryImpl.requestUserOrePoolHashrateData(userName, currencyType, currencyDate);
    }

    @Override
    public Observable<UserMinerResult> requestUserMinerData(String currencyType, String groupId, String state, String pageNo) {
        // Arguments keep the interface order (groupId before state), so callers holding state
        // first must swap them before calling.
        return mMiningRepositoryImpl.requestUserMinerData(currencyType, groupId, state, pageNo);
    }

    @Override
    public Observable<MinerIncomeResult> requestUserMinerIncomeData(String userName, String currencyType, String startDate, String endDate, String minerId) {
        return mMiningRepositoryImpl.requestUserMinerIncomeData(userName, currencyType, startDate, endDate, minerId);
    }

    @Override
    public Observable<UserMinerDetailResult> requestUserMinerDeatilData(String currencyType, String userName) {
        return mMiningRepositoryImpl.requestUserMinerDeatilData(currencyType, userName);
    }

    @Override
    public Observable<FullNetworkStateResult> requestFullNetState(String currencyType) {
        return mMiningRepositoryImpl.requestFullNetState(currencyType);
    }

    @Override
    public Observable<MiningAddressResult> requestMiningAddress(String currencyType) {
        return mMiningRepositoryImpl.requestMiningAddress(currencyType);

    }

    @Override
    public Observable<PacketInformationResponse> getPacketInformationData(String accountId, String currencyType) {

        // A fresh bean is built on every call, so no request state is kept between calls;
        // accountId holds whatever the caller passes, which the shown presenter fills with the
        // stored nickname.
        PacketInformationRequest request = new PacketInformationRequest();
        request.setAccountId(accountId);
        request.setCurrencyType(currencyType);
        return mMiningRepositoryImpl.getPacketInformationData(request);
    }

    @Override
    public Observable<BaseResult> addGrouping(String groupName, String userName, String currencyType) {
        // The userName parameter is stored as the bean's accountId; groupName and currencyType are
        // copied as given.
        AddGroupingRequest request = new AddGroupingRequest();
        request.setGroupName(groupName);
        request.setAccountId(userName);
        request.setCurrencyType(currencyType);
        return mMiningRepositoryImpl.addGrouping(request);
    }

    @Override
    public Observable<BaseResult> delGrouping(String groupId) {
        // Only the group id is sent; no user or currency is attached for deletion.
        DelGroupingRequest request = new DelGroupingRequest();
        request.setGroupId(groupId);
        return mMiningRepositoryImpl.delGrouping(request);
    }

    @Override
    public Observable<BaseResult> updateGrouping(String groupId, String groupName) {
        // Renaming sends the id and the new name only.
        UpdateGroupingRequest request = new UpdateGroupingRequest();
        request.setGroupId(groupId);
        request.setGroupName(groupName);
        return mMiningRepositoryImpl.updateGrouping(request);

    }

    @Override
    public Observable<BaseResult> moveGrouping(String groupId, String minerIds) {
        MoveGroupingRequest request = new MoveGroupingRequest();
        // minerIds travels as one string; any list format is built by the caller and not split or
        // checked here.
        request.setGroupId(groupId);
        request.setMinerIds(minerIds);
        return mMiningRepositoryImpl.moveGrouping(request);
    }
}
