/*
 * Callback through which a page of bills, or its failure, reaches the screen.
 */
package com.dalbemex.wallet.view;

import com.dalbemex.wallet.repository.bean.WalletBill;

import java.util.List;

public interface WalletBillView {

    public void onBillListData(List<WalletBill> data, boolean isLoadMore, boolean error);

}
