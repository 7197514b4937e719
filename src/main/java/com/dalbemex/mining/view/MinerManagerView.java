/*
 * Callback that delivers a list of packet information and a single user miner detail result, each
 * through its own method.
 */
package com.dalbemex.mining.view;

import com.dalbemex.mining.repository.bean.PacketInformation;
import com.dalbemex.mining.repository.bean.response.UserMinerDetailResult;

import java.util.List;

public interface MinerManagerView {

  void onPacketInformationListData(List<PacketInformation> listData);

  void setMinerDetail(UserMinerDetailResult minerDetailResult);

}
