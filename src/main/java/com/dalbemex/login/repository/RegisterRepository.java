/*
 * Contract for the registration calls, each returning an Observable: one submits a
 * RegisterRequest, one asks for an SMS code, and one checks a SelectExistRequest and yields a
 * plain BaseResult.
 */
package com.dalbemex.login.repository;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.login.repository.bean.request.RegisterRequest;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.login.repository.bean.response.SmsResultResponse;
import com.dalbemex.mine.repository.user.bean.request.SelectExistRequest;

import rx.Observable;

public interface RegisterRepository {
    Observable<BaseResult> register(RegisterRequest registerRequest);

    Observable<SmsResultResponse> sendSMS(SendSMSRequest request);

    Observable<BaseResult> exist(SelectExistRequest request);
}
