/*
 * Sends the update-info request as a POST through RepositoryUtils. The request goes to a fixed
 * path, and RepositoryUtils is given the response class to build from the reply.
 */
package com.dalbemex.main.repository.impl;

import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.main.repository.MainRepository;
import com.dalbemex.main.repository.bean.request.UpdateInfoRequest;
import com.dalbemex.main.repository.bean.response.UpdateInfoResponse;

import rx.Observable;

public class MainRepositoryImpl implements MainRepository {

    /**
     * Path suffix passed to RepositoryUtils.post on every update-info call.
     */
    private final static String SUFFIX_UPDATE_INFO  = "/bitgooseApi/api/system/update";
    @Override
    public Observable<UpdateInfoResponse> getUpdateInfo(UpdateInfoRequest body) {
        return RepositoryUtils.post(SUFFIX_UPDATE_INFO, body, UpdateInfoResponse.class);
    }
}
