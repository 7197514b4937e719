/*
 * Builds request beans from plain arguments for the wallet calls and hands each one to a
 * repository, returning that repository's Observable unchanged. As an AndroidViewModel it receives
 * the Application in its constructor, which creates the repository once, so every method of an
 * instance goes through that same repository. No method here keeps state of its own or checks its
 * arguments; each value goes into its request field as given.
 */
package com.dalbemex.wallet.model.impl;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.login.repository.bean.request.VerifySMSRequest;
import com.dalbemex.mine.repository.user.bean.request.SetPayPassRequest;
import com.dalbemex.wallet.model.WalletModel;
import com.dalbemex.wallet.repository.WalletRepository;
import com.dalbemex.wallet.repository.bean.request.WalletBillRequest;
import com.dalbemex.wallet.repository.bean.request.WalletRequest;
import com.dalbemex.wallet.repository.bean.request.WithdrawRequest;
import com.dalbemex.wallet.repository.bean.response.WalletBillResponse;
import com.dalbemex.wallet.repository.bean.response.WalletResponse;
import com.dalbemex.wallet.repository.impl.WalletRepositoryImpl;

import rx.Observable;

public class WalletModelImpl extends AndroidViewModel implements WalletModel {

    private WalletRepository mRepository;
    public WalletModelImpl(@NonNull Application application) {
        super(application);
         // Created here rather than passed in, so each WalletModelImpl gets its own
         // WalletRepositoryImpl.
         mRepository = new WalletRepositoryImpl();
    }

    @Override
    public Observable<BaseResult> setPayPass(String payPass) {
        SetPayPassRequest request = new SetPayPassRequest();
        // The flag is always "1" from this method; callers supply only the password.
        request.setFlag("1");
        request.setPayPwd(payPass);
        return  mRepository.setPayPass(request);
    }

    @Override
    public Observable<WalletResponse> walletList(int pageNo, int pageSize, String aid) {
        WalletRequest request = new WalletRequest();
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.setAid(aid);
        return  mRepository.walletList(request);
    }

    @Override
    public Observable<WalletBillResponse> billList(int pageNo, int pageSize, String aid,String source,String currencyType) {
        WalletBillRequest request = new WalletBillRequest();
        request.setAid(aid);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.setSource(source);
        request.setCurrencyType(currencyType);
        return  mRepository.billList(request);
    }

    @Override
    public Observable<BaseResult> verifySMS(String region, String phone, String smsCode) {
        VerifySMSRequest request = new VerifySMSRequest();
        request.setPhone(phone);
        request.setRegion(region);
        request.setCode(smsCode);
        // The repository method for this call is verificationSMS, not verifySMS.
        return  mRepository.verificationSMS(request);
    }

    @Override
    public Observable<BaseResult> withdraw(String address, String amount,int currencyType, String payPassword) {
        // The amount stays a String and is neither parsed nor checked before it reaches the
        // request.
        WithdrawRequest request = new WithdrawRequest();
        request.setAddress(address);
        request.setAmount(amount);
        request.setCurrencyType(currencyType);
        request.setPayPassword(payPassword);
        return  mRepository.withdraw(request);
    }

    @Override
    public Observable<BaseResult> sendSMS(String region, String phone) {
        SendSMSRequest request = new SendSMSRequest();
        request.setPhone(phone);
        request.setRegion(region);
        return mRepository.sendSMS(request);
    }
}
