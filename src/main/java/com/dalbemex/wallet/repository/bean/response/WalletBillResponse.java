/*
 * Holds one page of wallet bills; the presenter treats a null list the same as an empty one.
 */
package com.dalbemex.wallet.repository.bean.response;

import com.dalbemex.wallet.repository.bean.WalletBill;

import java.io.Serializable;
import java.util.List;

public class WalletBillResponse implements Serializable {
    private List<WalletBill> list;

    public List<WalletBill> getList() {
        return list;
    }

    public void setList(List<WalletBill> list) {
        this.list = list;
    }
}
