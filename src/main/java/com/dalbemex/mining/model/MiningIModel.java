package com.dalbemex.mining.model;

import com.dalbemex.kernel.data.romte.BaseResult;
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
 * Mining data calls used by the presenters. Every parameter is a String, so callers format numbers
 * themselves: a page number of 3 is sent as "3" and a type of 1 as the currencyType "1". Parameter
 * order differs between similar calls. requestUserMinerData takes groupId before state,
 * and requestUserMinerDeatilData takes currencyType before userName. Results come back as rx
 * Observables. The shown presenters subscribe without choosing a scheduler, so threading is
 * whatever the returned Observable carries.
 */
public interface MiningIModel {
    /**
     * 获取矿池货币资产类型
     *
     * @param userName
     * @param currencyType
     * @return
     */
    Observable<UserOrePoolResult> requestUserOrePoolData(String userName, String currencyType);

    /**
     * 获取矿池算力折线图
     *
     * @param userName
     * @param currencyType
     * @param currencyDate
     * @return
     */
    Observable<UserOrePoolHashrateResult> requestUserOrePoolHashrateData(String userName, String currencyType, String currencyDate);

    /**
     * 获取矿工列表
     *
     * @param currencyType
     * @param groupId
     * @param state
     * @param pageNo
     * @return
     */
    Observable<UserMinerResult> requestUserMinerData(String currencyType, String groupId, String state, String pageNo);

    /**
     * 获取矿工收益
     *
     * @param userName
     * @param currencyType
     * @param startDate
     * @param endDate
     * @param minerId
     * @return
     */
    Observable<MinerIncomeResult> requestUserMinerIncomeData(String userName, String currencyType, String startDate, String endDate, String minerId);


    /**
     * 获取 全网信息
     *
     * @return
     */
    Observable<FullNetworkStateResult> requestFullNetState(String currencyType);


    /**
     * 获取 矿机详情 信息
     *
     * @return
     */
    Observable<UserMinerDetailResult> requestUserMinerDeatilData(String currencyType, String userName);

    /**
     * 获取 挖矿地址
     *
     * @return
     */
    Observable<MiningAddressResult> requestMiningAddress(String currencyType);

    /**
     * 获取算力包信息列表
     *
     * @return
     */

    Observable<PacketInformationResponse> getPacketInformationData(String accountId, String currencyType);

    /**
     * @param groupName
     * @param userName
     * @param currencyType
     * @return
     */
    Observable<BaseResult> addGrouping(String groupName, String userName, String currencyType);

    /**
     * @param groupId
     * @return
     */
    Observable<BaseResult> delGrouping(String groupId);

    /**
     * @param groupId
     * @param groupName
     * @return
     */
    Observable<BaseResult> updateGrouping(String groupId, String groupName);

    /**
     * @param groupId
     * @param minerIds
     * @return
     */
    Observable<BaseResult> moveGrouping(String groupId, String minerIds);


}
