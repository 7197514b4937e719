/*
 * Callbacks through which a screen receives a pay-password result and the list of wallets.
 */
package com.dalbemex.wallet.view;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.wallet.repository.bean.response.WalletResponse;

public interface WalletView {

    public void setPayPasswordSucceed(BaseResult data);

    public void setWalletListData(WalletResponse data);

}
