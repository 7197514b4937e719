package com.dalbemex.wallet.repository.bean.response;

import com.dalbemex.wallet.repository.bean.Wallet;

import java.io.Serializable;
import java.util.List;

/**
 * The wallet list, one Wallet per coin.
 */
public class WalletResponse implements Serializable {
    private List<Wallet> list;

    public List<Wallet> getList() {
        return list;
    }
}
