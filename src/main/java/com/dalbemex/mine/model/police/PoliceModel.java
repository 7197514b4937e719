/*
 * Declares three offline-alert calls, all returning rx.Observable: two take a request bean and
 * return BaseResult, and one fetches an OfflineAlermResponse. PoliceModelImpl implements them.
 */
package com.dalbemex.mine.model.police;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.repository.police.bean.request.OfflineAlermSettingRequest;
import com.dalbemex.mine.repository.police.bean.request.OfflineBindRequest;
import com.dalbemex.mine.repository.police.bean.response.OfflineAlermResponse;

import rx.Observable;

public interface PoliceModel {
    Observable<BaseResult> offlineAlermSetting(OfflineAlermSettingRequest request);

    Observable<BaseResult> offlineBind(OfflineBindRequest request);

    Observable<OfflineAlermResponse> getOfflineAlerm();
}
