/*
 * One bank entry with its name and number, exposed only through getters.
 */
package com.dalbemex.mine.ui.acc.cashout;

/**
 * 银行（assets/bank.json 中的一项）
 */
public class BankBean {

    private String bank_name;
    private String bank_no;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }
}
