/*
 * Registration model kept as an activity-scoped AndroidViewModel. It owns one
 * RegisterRepositoryImpl, passes the register, exist and SMS calls to it, and returns the
 * repository's Observables. For SMS it first packs the separate region, phone and type strings
 * into a SendSMSRequest. The repository reference is dropped when the ViewModel is cleared, so no
 * call may be made after that.
 */
package com.dalbemex.login.model.impl;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.login.model.RegisterIModel;
import com.dalbemex.login.repository.RegisterRepository;
import com.dalbemex.login.repository.bean.request.RegisterRequest;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.login.repository.bean.response.SmsResultResponse;
import com.dalbemex.login.repository.impl.RegisterRepositoryImpl;
import com.dalbemex.mine.repository.user.bean.request.SelectExistRequest;

import rx.Observable;

public class RegisterModelImpl extends AndroidViewModel implements RegisterIModel {

    private RegisterRepository registerRepository;

    public RegisterModelImpl(@NonNull Application application) {
        super(application);
        registerRepository = new RegisterRepositoryImpl();
    }

    @Override
    public Observable<BaseResult> register(LoadListener loadListener, RegisterRequest request) {
        return registerRepository.register(request);
    }

    @Override
    public Observable<BaseResult> exist(SelectExistRequest request) {
        return registerRepository.exist(request);
    }

    @Override
    public Observable<SmsResultResponse> sendSMS(String region, String phone, String type) {
        // A new request object is built for each call, so separate sends never share a request
        // instance.
        SendSMSRequest mSendSMSRequest = new SendSMSRequest();
        mSendSMSRequest.setPhone(phone);
        mSendSMSRequest.setRegion(region);
        mSendSMSRequest.setType(type);
        return registerRepository.sendSMS(mSendSMSRequest);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // onCleared runs when the owning activity is finished for good, not on rotation, so
        // nulling the field here releases the repository together with the ViewModel.
        registerRepository = null;
    }

}
