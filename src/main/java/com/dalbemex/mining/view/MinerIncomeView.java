/*
 * Callback that reports either an income error or a MinerIncomeResult with its load-more flag.
 */
package com.dalbemex.mining.view;

import com.dalbemex.mining.repository.bean.response.MinerIncomeResult;

public interface MinerIncomeView {

  void setMinerIncomeDataError(boolean isError);

  void setMinerIncomeData(MinerIncomeResult minerIncomeResult, boolean isLoadMore);


}
