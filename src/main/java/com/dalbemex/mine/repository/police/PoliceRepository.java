/*
 * Declares the offline-alert calls: saving settings, binding a notification contact and loading
 * the current settings, each as an Observable.
 */
package com.dalbemex.mine.repository.police;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.repository.police.bean.request.OfflineAlermSettingRequest;
import com.dalbemex.mine.repository.police.bean.request.OfflineBindRequest;
import com.dalbemex.mine.repository.police.bean.response.OfflineAlermResponse;

import rx.Observable;

/**
 * 掉线报警接口
 */
public interface PoliceRepository {
    Observable<BaseResult> offlineAlermSetting(OfflineAlermSettingRequest request);

    /**
     * The reply is only BaseResult, so the caller learns success but gets no bound details back.
     */
    Observable<BaseResult> offlineBind(OfflineBindRequest request);

    Observable<OfflineAlermResponse> getOfflineAlerm();
}
