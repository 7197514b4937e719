package com.dalbemex.wallet.repository.bean.request;

import java.io.Serializable;

/**
 * Request for one page of the bills of an account; an empty source or currencyType means all.
 */
public class WalletBillRequest implements Serializable {

    private String aid; //	账户
    private int pageNo; //	页码
    private int pageSize; //	每页条数
    private String source; //	来源
    private String currencyType; //	币种

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }
}
