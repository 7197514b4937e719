/*
 * Declares the mining data source as a set of RxJava 1 Observable calls, and callers get each
 * result by subscribing. The read calls take plain String arguments such as coin type, user ID,
 * paging or date filters and emit the matching response bean. The four group-editing calls take a
 * request bean and emit the shared BaseResult.
 */
package com.dalbemex.mining.repository;

import com.dalbemex.kernel.data.romte.BaseResult;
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

import rx.Observable;

public interface MiningRepository {

    // 矿工详情数据
    Observable<UserMinerDetailResult> requestUserMinerDeatilData(String coinType, String userId);

    // 矿工数据
    Observable<UserMinerResult> requestUserMinerData(String coinType, String groupId, String status, String pageNo);

    // 获取矿池数据
    Observable<UserOrePoolResult> requestUserOrePoolData(String userId, String coinType);

    // 获取矿池算力数据
    Observable<UserOrePoolHashrateResult> requestUserOrePoolHashrateData(String userId, String coinType, String dateType);

    // 获取收益数据业务
    Observable<MinerIncomeResult> requestUserMinerIncomeData(String userId, String coinType, String startTime, String endTime, String isPay);

    // 获取全网状态数据业务
    Observable<FullNetworkStateResult> requestFullNetState(String coinType);

    // 查询挖矿地址
    Observable<MiningAddressResult> requestMiningAddress(String type);

    /**
     * Unlike the other reads, its filters arrive as one PacketInformationRequest bean, and it
     * emits a wrapper around a list of PacketInformation.
     */
    Observable<PacketInformationResponse> getPacketInformationData(PacketInformationRequest request);

    // 新增分组
    Observable<BaseResult> addGrouping(AddGroupingRequest addGroupingRequest);

    // 修改分组
    Observable<BaseResult> updateGrouping(UpdateGroupingRequest updateGroupingRequest);

    // 删除分组
    Observable<BaseResult> delGrouping(DelGroupingRequest delGroupingRequest);

    // 移动矿工
    Observable<BaseResult> moveGrouping(MoveGroupingRequest moveGroupingRequest);
}
