/*
 * Implements RegisterRepository as three one-line calls to RepositoryUtils.post. Each call pairs a
 * fixed endpoint path with the request and the result class that the response should be read as:
 * BaseResult for register and exist, and SmsResultResponse for sendSMS. No call adds any logic of
 * its own, so any change to request or response handling belongs in RepositoryUtils or in the bean
 * classes.
 */
package com.dalbemex.login.repository.impl;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.login.repository.RegisterRepository;
import com.dalbemex.login.repository.bean.request.RegisterRequest;
import com.dalbemex.login.repository.bean.request.SendSMSRequest;
import com.dalbemex.login.repository.bean.response.SmsResultResponse;
import com.dalbemex.mine.repository.user.bean.request.SelectExistRequest;

import rx.Observable;

public class RegisterRepositoryImpl implements RegisterRepository {

    /**
     * Relative endpoint paths, one per interface method; exist uses the canRegister path.
     */
    private static final String SUFFIX_REGISTER = "/api/user/register";
    private static final String SUFFIX_SEND_SMS = "/api/common/mobile/code";
    private static final String SUFFIX_EXIST = "/api/user/canRegister";

    @Override
    public Observable<BaseResult> register(RegisterRequest request) {
        return RepositoryUtils.post(SUFFIX_REGISTER, request, BaseResult.class);
    }

    @Override
    public Observable<SmsResultResponse> sendSMS(SendSMSRequest request) {
        return RepositoryUtils.post(SUFFIX_SEND_SMS, request, SmsResultResponse.class);
    }

    @Override
    public Observable<BaseResult> exist(SelectExistRequest request) {
        return RepositoryUtils.post(SUFFIX_EXIST, request, BaseResult.class);
    }

}
