/*
 * Maps each mining-pool query and each group edit to a backend path and posts it through
 * RepositoryUtils.post, returning the reply as an rx Observable of the result class passed
 * alongside. The query methods build a request bean from their string arguments. The group methods
 * (list, add, delete, update, move) forward a request the caller has already built. The class
 * keeps no state apart from the path strings, so its methods can be called in any order.
 */
package com.dalbemex.mining.repository.impl;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.mining.repository.MiningRepository;
import com.dalbemex.mining.repository.bean.request.AddGroupingRequest;
import com.dalbemex.mining.repository.bean.request.DelGroupingRequest;
import com.dalbemex.mining.repository.bean.request.FullNetworkStateRequest;
import com.dalbemex.mining.repository.bean.request.MinerIncomeRequest;
import com.dalbemex.mining.repository.bean.request.MiningAddressRequest;
import com.dalbemex.mining.repository.bean.request.MoveGroupingRequest;
import com.dalbemex.mining.repository.bean.request.PacketInformationRequest;
import com.dalbemex.mining.repository.bean.request.UpdateGroupingRequest;
import com.dalbemex.mining.repository.bean.request.UserMinerDetailRequest;
import com.dalbemex.mining.repository.bean.request.UserMinerRequest;
import com.dalbemex.mining.repository.bean.request.UserOrePoolHashrateRequest;
import com.dalbemex.mining.repository.bean.request.UserOrePoolRequest;
import com.dalbemex.mining.repository.bean.response.FullNetworkStateResult;
import com.dalbemex.mining.repository.bean.response.MinerIncomeResult;
import com.dalbemex.mining.repository.bean.response.MiningAddressResult;
import com.dalbemex.mining.repository.bean.response.PacketInformationResponse;
import com.dalbemex.mining.repository.bean.response.UserMinerDetailResult;
import com.dalbemex.mining.repository.bean.response.UserMinerResult;
import com.dalbemex.mining.repository.bean.response.UserOrePoolHashrateResult;
import com.dalbemex.mining.repository.bean.response.UserOrePoolResult;

import rx.Observable;

/**
 * 矿池 impl
 */
public class MiningRepositoryImpl implements MiningRepository {
    /**
     * The paths are relative, and the host they are joined to is not set here. The first five are
     * static and the rest are per-instance finals. All of them are only read, by the post calls
     * below.
     */
    private static String USER_POOL_URL = "/bitgooseApi/api/pool/user_pool";
    private static String USER_POOL_MINER = "/bitgooseApi/api/pool/user_worker";
    private static String USER_POOL_HASHRATE_URL = "/bitgooseApi/api/pool/user_calculation";
    private static String USER_MINER_INCOME = "/bitgooseApi/api/pool/user_profit";
    private static String USER_MINER_DETAIL = "/bitgooseApi/api/pool/user_worker_info";
    private final String BTC_NETWORK_STATE = "/bitgooseApi/api/pool/query_network_state";
    private final String URL_QUERY_MINING_ADDRESSES = "/bitgooseApi/api/pool/query_mining_addresses";
    private final String GET_PACKET_INFORMATION = "/bitgooseApi/api/pool/list_pool_group";//获取组列表
    private final String ADD_GROUPING = "/bitgooseApi/api/pool/add_pool_group";//生成分组
    private final String DEL_GROUPING = "/bitgooseApi/api/pool/delete_pool_group";//删除分组
    private final String UPDATE_GROUPING = "/bitgooseApi/api/pool/update_pool_group";//编辑分组
    private final String MOVE_GROUPING = "/bitgooseApi/api/pool/move_miners_to_group";//移动

    @Override
    public Observable<UserOrePoolResult> requestUserOrePoolData(String type, String aId) {
        // Both arguments are copied into the bean unchanged, with no checks, so an empty or null
        // value reaches the request as it is.
        UserOrePoolRequest request = new UserOrePoolRequest();
        request.setaId(aId);
        request.setType(type);
        return RepositoryUtils.post(USER_POOL_URL, request, UserOrePoolResult.class);
    }

    @Override
    public Observable<UserOrePoolHashrateResult> requestUserOrePoolHashrateData(String type, String aId, String timeType) {
        // This is the same request as the pool query plus timeType. It is posted to the
        // calculation path and parsed as UserOrePoolHashrateResult.
        UserOrePoolHashrateRequest request = new UserOrePoolHashrateRequest();
        request.setaId(aId);
        request.setTimeType(timeType);
        request.setType(type);
        return RepositoryUtils.post(USER_POOL_HASHRATE_URL, request, UserOrePoolHashrateResult.class);
    }

    @Override
    public Observable<UserMinerResult> requestUserMinerData(String type, String groupId,
                                                            String state, String pageNo) {
        // groupId, state and pageNo are all strings, so the caller must format or count pages
        // itself. The order of the setters does not matter, because the bean is posted only after
        // all four are set.
        UserMinerRequest request = new UserMinerRequest();
        request.setType(type);
        request.setGroupId(groupId);
        request.setPageNo(pageNo);
        request.setState(state);
        return RepositoryUtils.post(USER_POOL_MINER, request, UserMinerResult.class);
    }

    @Override
    public Observable<MiningAddressResult> requestMiningAddress(String currencyType) {
        // The coin is chosen only by currencyType in the request body, while the path stays the
        // same for every coin.
        MiningAddressRequest request = new MiningAddressRequest();
        request.setCurrencyType(currencyType);
        return RepositoryUtils.post(URL_QUERY_MINING_ADDRESSES, request, MiningAddressResult.class);
    }


    @Override
    public Observable<MinerIncomeResult> requestUserMinerIncomeData(String type, String aId, String startTime,
                                                                    String endTime, String profitType) {
        // startTime and endTime are passed as strings without any format or order check, so a
        // reversed or malformed range goes to the server unchanged.
        MinerIncomeRequest request = new MinerIncomeRequest();
        request.setType(type);
        request.setaId(aId);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setProfitType(profitType);
        return RepositoryUtils.post(USER_MINER_INCOME, request,
                MinerIncomeResult.class);
    }

    @Override
    public Observable<UserMinerDetailResult> requestUserMinerDeatilData(String type, String aId) {
        UserMinerDetailRequest request = new UserMinerDetailRequest();
        request.setAId(aId);
        request.setType(type);
        return RepositoryUtils.post(USER_MINER_DETAIL, request,
                UserMinerDetailResult.class);
    }

    /**
     * 查询全网数据
     */
    @Override
    public Observable<FullNetworkStateResult> requestFullNetState(String currencyType) {
        // The path constant is named BTC_NETWORK_STATE, but the coin actually queried comes from
        // currencyType in the body.
        FullNetworkStateRequest request = new FullNetworkStateRequest();
        request.setCurrencyType(currencyType);
        return RepositoryUtils.post(BTC_NETWORK_STATE, request, FullNetworkStateResult.class);
    }


    @Override
    public Observable<PacketInformationResponse> getPacketInformationData(PacketInformationRequest packetInformationRequestRequest) {
        // Unlike the query methods above, the group methods add nothing to the request, so the
        // caller must fill every field before calling.
        return RepositoryUtils.post(GET_PACKET_INFORMATION, packetInformationRequestRequest, PacketInformationResponse.class);
    }

    @Override
    public Observable<BaseResult> addGrouping(AddGroupingRequest addGroupingRequest) {
        // Add, delete, update and move are all parsed into the plain BaseResult instead of a
        // dedicated response class.
        return RepositoryUtils.post(ADD_GROUPING, addGroupingRequest, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> delGrouping(DelGroupingRequest delGroupingRequest) {
        return RepositoryUtils.post(DEL_GROUPING, delGroupingRequest, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> updateGrouping(UpdateGroupingRequest updateGroupingRequest) {
        return RepositoryUtils.post(UPDATE_GROUPING, updateGroupingRequest, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> moveGrouping(MoveGroupingRequest moveGroupingRequest) {
        return RepositoryUtils.post(MOVE_GROUPING, moveGroupingRequest, BaseResult.class);
    }

}
