/*
 * Declares the wallet's remote calls: each method takes one request bean and returns an RxJava 1
 * Observable of the decoded response, which the model layer subscribes to.
 */
package com.dalbemex.wallet.repository;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.login.repository.bean.request.VerifySMSRequest;
import com.dalbemex.mine.repository.user.bean.request.SetPayPassRequest;
import com.dalbemex.wallet.repository.bean.request.WalletBillRequest;
import com.dalbemex.wallet.repository.bean.request.WalletRequest;
import com.dalbemex.wallet.repository.bean.request.WithdrawRequest;
import com.dalbemex.wallet.repository.bean.response.WalletBillResponse;
import com.dalbemex.wallet.repository.bean.response.WalletResponse;

import rx.Observable;

public interface WalletRepository {

    Observable<BaseResult> setPayPass(SetPayPassRequest request);

    /**
     * Returns the wallet page asked for by the paging and user fields in the request.
     */
    Observable<WalletResponse> walletList(WalletRequest walletRequest);

    Observable<WalletBillResponse> billList(WalletBillRequest walletRequest);

    Observable<BaseResult> sendSMS(SendSMSRequest request);

    /**
     * Checks a code sent earlier through sendSMS.
     */
    Observable<BaseResult> verificationSMS(VerifySMSRequest request);

    Observable<BaseResult> withdraw(WithdrawRequest request);
}
