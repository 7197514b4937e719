/*
 * Implements PoliceModel as an AndroidViewModel that forwards each of the three calls to a
 * PoliceRepository and returns its Observable untouched. Subscription, threading and error
 * handling are left to the caller.
 */
package com.dalbemex.mine.model.police.impl;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.model.police.PoliceModel;
import com.dalbemex.mine.repository.police.PoliceRepository;
import com.dalbemex.mine.repository.police.bean.request.OfflineAlermSettingRequest;
import com.dalbemex.mine.repository.police.bean.request.OfflineBindRequest;
import com.dalbemex.mine.repository.police.bean.response.OfflineAlermResponse;
import com.dalbemex.mine.repository.police.impl.PoliceRepositoryImpl;

import rx.Observable;

public class PoliceModelImpl extends AndroidViewModel implements PoliceModel{
    private PoliceRepository mPoliceRepository;

    public PoliceModelImpl(@NonNull Application application) {
        super(application);
        // A PoliceRepositoryImpl is built for each model instance, and nothing here caches
        // results, so every call, including each getOfflineAlerm, goes back to the repository.
        mPoliceRepository=new PoliceRepositoryImpl();
    }

    @Override
    public Observable<BaseResult> offlineAlermSetting(OfflineAlermSettingRequest request) {
        return mPoliceRepository.offlineAlermSetting(request);
    }

    @Override
    public Observable<BaseResult> offlineBind(OfflineBindRequest request) {
        return mPoliceRepository.offlineBind(request);
    }

    @Override
    public Observable<OfflineAlermResponse> getOfflineAlerm() {
         return mPoliceRepository.getOfflineAlerm();
    }
}
