/*
 * Registration contract for creating an account, asking whether a user already exists, and
 * requesting an SMS verification code for a region and phone, where type says what the code will
 * be used for. Each method returns an Observable that the caller subscribes to for the result or
 * the error.
 */
package com.dalbemex.login.model;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.login.repository.bean.request.RegisterRequest;
import com.dalbemex.login.repository.bean.response.SmsResultResponse;
import com.dalbemex.mine.repository.user.bean.request.SelectExistRequest;

import rx.Observable;

public interface RegisterIModel {

    /**
     * 注册
     * @param loadListener
     * @param request
     */
    Observable<BaseResult> register(LoadListener loadListener, RegisterRequest request);

    /**
     * 查询用户是否存在
     */
    Observable<BaseResult> exist(SelectExistRequest request);

    /**
     * @param region
     * @param phone
     * @param type sms验证码使用类型
     *
     */
    Observable<SmsResultResponse> sendSMS(String region, String phone, String type);

}
