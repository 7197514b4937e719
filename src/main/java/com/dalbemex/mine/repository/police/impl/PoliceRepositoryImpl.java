/*
 * Implements PoliceRepository by sending each call as a POST through RepositoryUtils to a fixed
 * path, and returns the rx Observable that RepositoryUtils gives back. The bind and setting calls
 * send a request bean and expect a BaseResult. getOfflineAlerm sends no body and expects an
 * OfflineAlermResponse.
 */
package com.dalbemex.mine.repository.police.impl;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.mine.repository.police.PoliceRepository;
import com.dalbemex.mine.repository.police.bean.request.OfflineAlermSettingRequest;
import com.dalbemex.mine.repository.police.bean.request.OfflineBindRequest;
import com.dalbemex.mine.repository.police.bean.response.OfflineAlermResponse;

import rx.Observable;

public class PoliceRepositoryImpl implements PoliceRepository {
    /**
     * These paths are suffixes passed to RepositoryUtils.post, and all three share the same
     * offline prefix, so moving that endpoint group means editing each of them.
     */
    private static final String SUFFIX_OFFLINE_BIND = "/bitgooseApi/api/offline/offline_bind";
    private static final String SUFFIX_OFFLINE_ALERM_SETTING = "/bitgooseApi/api/offline/offline_alerm_setting";
    private static final String SUFFIX_GET_OFFLINE_ALERM = "/bitgooseApi/api/offline/get_offline_alerm";

    @Override
    public Observable<BaseResult> offlineAlermSetting(OfflineAlermSettingRequest request) {
        return RepositoryUtils.post(SUFFIX_OFFLINE_ALERM_SETTING,request,BaseResult.class);
    }

    @Override
    public Observable<BaseResult> offlineBind(OfflineBindRequest request) {
        return RepositoryUtils.post(SUFFIX_OFFLINE_BIND,request,BaseResult.class);
    }

    @Override
    public Observable<OfflineAlermResponse> getOfflineAlerm() {
        // Uses the post overload that takes no request object, because this query has no
        // parameters.
        return RepositoryUtils.post(SUFFIX_GET_OFFLINE_ALERM,OfflineAlermResponse.class);
    }
}
