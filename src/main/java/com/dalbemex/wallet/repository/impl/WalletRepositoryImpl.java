/*
 * Implements the wallet repository by posting each request bean to a fixed server path through
 * RepositoryUtils.post, passing the class the response body is decoded into. The methods keep no
 * state and build nothing themselves; each returns the observable from RepositoryUtils unchanged.
 * Four calls decode only into BaseResult, while walletList and billList decode into their own
 * response types.
 */
package com.dalbemex.wallet.repository.impl;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.login.repository.bean.request.VerifySMSRequest;
import com.dalbemex.mine.repository.user.bean.request.SetPayPassRequest;
import com.dalbemex.wallet.repository.WalletRepository;
import com.dalbemex.wallet.repository.bean.request.WalletBillRequest;
import com.dalbemex.wallet.repository.bean.request.WalletRequest;
import com.dalbemex.wallet.repository.bean.request.WithdrawRequest;
import com.dalbemex.wallet.repository.bean.response.WalletBillResponse;
import com.dalbemex.wallet.repository.bean.response.WalletResponse;

import rx.Observable;

public class WalletRepositoryImpl implements WalletRepository {

    /**
     * These are path suffixes, not full addresses; each constant is used by exactly one method
     * below.
     */
    private static final String SUFFIX_SET_PAY_PASS = "/bitgooseApi/api/user/set_pay_pwd"; //设置交易密码
    private static final String SUFFIX_WALLET_LIST = "/bitgooseApi/api/wallet/wallet_list"; //钱包列表
    private static final String SUFFIX_WALLET_BILL_LIST = "/bitgooseApi/api/wallet/bill_list"; //账单列表
    private static final String SUFFIX_VERIFY_SMS = "/bitgooseApi/api/sms/verify_code";  //短信验证
    private static final String SUFFIX_SEND_SMS = "/bitgooseApi/api/sms/send_code"; //短信发送
    private static final String SUFFIX_WITHDRAW = "/bitgooseApi/api/wallet/withdraw";//提现

    @Override
    public Observable<BaseResult> setPayPass(SetPayPassRequest request) {
        // Decodes into the plain BaseResult, so the caller gets only the status and message.
        return RepositoryUtils.post(SUFFIX_SET_PAY_PASS, request, BaseResult.class);
    }

    @Override
    public Observable<WalletResponse> walletList(WalletRequest request) {
        return RepositoryUtils.post(SUFFIX_WALLET_LIST, request, WalletResponse.class);
    }

    @Override
    public Observable<WalletBillResponse> billList(WalletBillRequest request) {
        // The decoded WalletBillResponse carries the bill list that the presenter passes on to the
        // view.
        return RepositoryUtils.post(SUFFIX_WALLET_BILL_LIST, request, WalletBillResponse.class);
    }

    @Override
    public Observable<BaseResult> sendSMS(SendSMSRequest request) {
        // Maps to SUFFIX_SEND_SMS; the send and verify constants are declared in the opposite
        // order from these methods, so check the pairing when editing.
        return RepositoryUtils.post(SUFFIX_SEND_SMS, request, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> verificationSMS(VerifySMSRequest request) {
        // Posts the code check to the verify path and decodes only the status and message.
        return RepositoryUtils.post(SUFFIX_VERIFY_SMS, request, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> withdraw(WithdrawRequest request) {
        // The pay password goes out inside the request bean together with the address, amount and
        // currency type.
        return RepositoryUtils.post(SUFFIX_WITHDRAW, request, BaseResult.class);
    }
}
