/*
 * Callback that passes a page of UserWorker rows, flagged as load-more or failed, to its screen.
 */
package com.dalbemex.mining.view;

import com.dalbemex.mining.repository.bean.UserWorker;

import java.util.List;

public interface MinerDetailView {

    //矿机列表数据
    void setMinerDetailData(List<UserWorker> userWorkerList, boolean isLoadMore, boolean isError);

}
