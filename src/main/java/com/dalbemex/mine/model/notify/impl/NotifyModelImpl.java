/*
 * Serves notification data as an AndroidViewModel that implements NotifyModel by handing each call
 * to a NotifyRepository. Three of the methods pass the caller's request straight through and
 * return the repository's Observable unchanged, adding no threading or error handling.
 * unreadMessageCount instead builds its own request before delegating.
 */
package com.dalbemex.mine.model.notify.impl;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.model.notify.NotifyModel;
import com.dalbemex.mine.repository.notify.NotifyRepository;
import com.dalbemex.mine.repository.notify.bean.request.NotifyDetailsRequest;
import com.dalbemex.mine.repository.notify.bean.request.NotifyRequest;
import com.dalbemex.mine.repository.notify.bean.request.UnreadNotifyRequest;
import com.dalbemex.mine.repository.notify.bean.response.NotifyResponse;
import com.dalbemex.mine.repository.notify.bean.response.UnreadNotifyResponse;
import com.dalbemex.mine.repository.notify.impl.NotifyRepositoryImpl;

import rx.Observable;

public class NotifyModelImpl extends AndroidViewModel implements NotifyModel {
    private NotifyRepository notifyRepository;

    public NotifyModelImpl(@NonNull Application application) {
        super(application);
        // The repository is created here for each model instance, not supplied from outside, so
        // changing the data source means editing this constructor.
        notifyRepository = new NotifyRepositoryImpl();
    }

    @Override
    public Observable<NotifyResponse> messageList(NotifyRequest request) {
        return notifyRepository.messageList(request);
    }

    @Override
    public Observable<BaseResult> messageDetails(NotifyDetailsRequest notifyDetailsRequest) {
        return notifyRepository.messageDetails(notifyDetailsRequest);
    }

    @Override
    public Observable<BaseResult> readAllNotify() {
        return notifyRepository.readAllNotify();
    }

    @Override
    public Observable<UnreadNotifyResponse> unreadMessageCount() {

        UnreadNotifyRequest request = new UnreadNotifyRequest();
        // The status is fixed at the string "0", so callers cannot ask for a count with any other
        // status.
        request.setStatus("0");
        return notifyRepository.unreadMessageCount(request);
    }
}
