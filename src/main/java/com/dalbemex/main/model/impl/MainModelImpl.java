/*
 * Implements MainModel as an AndroidViewModel. Each call builds an update request and passes it to
 * a repository that the constructor creates once per model instance.
 */
package com.dalbemex.main.model.impl;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dalbemex.main.model.MainModel;
import com.dalbemex.main.repository.MainRepository;
import com.dalbemex.main.repository.bean.request.UpdateInfoRequest;
import com.dalbemex.main.repository.bean.response.UpdateInfoResponse;
import com.dalbemex.main.repository.impl.MainRepositoryImpl;

import rx.Observable;

public class MainModelImpl extends AndroidViewModel implements MainModel {

    private MainRepository mRepository;

    public MainModelImpl(@NonNull Application application) {
        super(application);
        // The repository is created here rather than passed in, so each model instance holds its
        // own MainRepositoryImpl.
        mRepository = new MainRepositoryImpl();
    }

    @Override
    public Observable<UpdateInfoResponse> getUpdateInfo() {
        // A new request is built on every call, and its app type is always the string "2". The
        // repository's Observable is returned unchanged, so the caller chooses when to subscribe
        // and on which threads.
        UpdateInfoRequest request = new UpdateInfoRequest();
        request.setAppType("2");
        return mRepository.getUpdateInfo(request);
    }

}
