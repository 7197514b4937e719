package com.dalbemex.wallet.model;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.wallet.repository.bean.response.WalletBillResponse;
import com.dalbemex.wallet.repository.bean.response.WalletResponse;

import rx.Observable;

/**
 * Wallet calls returned as RxJava Observables. currencyType is a String for billList but an int
 * for withdraw, so callers convert it per method.
 */
public interface WalletModel {

    /**
     * 设置支付密码
     * @param payPass
     * @return
     */
  Observable<BaseResult> setPayPass(String payPass);

    /**
     * 钱包列表
     * @param pageNo
     * @param pageSize
     * @param aid
     * @return
     */
  Observable<WalletResponse> walletList(int pageNo, int pageSize, String aid);

    /**
     * 账单列表
     * @param pageNo
     * @param pageSize
     * @param aid
     * @param source
     * @param currencyType
     * @return
     */
  Observable<WalletBillResponse> billList(int pageNo, int pageSize, String aid,String source,String currencyType);

    /**
     * 验证验证码
     * @param region
     * @param phone
     * @param smsCode
     * @return
     */
  Observable<BaseResult> verifySMS(String region, String phone, String smsCode);

    /**
     * 取现
     * @param address
     * @param amount
     * @param currencyType
     * @param payPassword
     */
  Observable<BaseResult> withdraw(String address, String amount,int currencyType, String payPassword);

    /**
     *  发送短信
     * @param region
     * @param phone
     * @return
     */
 Observable<BaseResult> sendSMS(String region, String phone);

}
