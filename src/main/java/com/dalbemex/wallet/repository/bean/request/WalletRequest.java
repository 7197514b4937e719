package com.dalbemex.wallet.repository.bean.request;

import java.io.Serializable;

/**
 * Request for one page of the wallets of an account.
 */
public class WalletRequest implements Serializable {

    private int pageNo; //	页码
    private int pageSize; //	每页条数
    private String aid; //	账户

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
