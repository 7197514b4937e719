/*
 * Declares the message notification calls; each returns an Observable of the reply parsed into the
 * given response type.
 */
package com.dalbemex.mine.repository.notify;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.repository.notify.bean.request.NotifyDetailsRequest;
import com.dalbemex.mine.repository.notify.bean.request.NotifyRequest;
import com.dalbemex.mine.repository.notify.bean.request.UnreadNotifyRequest;
import com.dalbemex.mine.repository.notify.bean.response.NotifyResponse;
import com.dalbemex.mine.repository.notify.bean.response.UnreadNotifyResponse;

import rx.Observable;

/**
 * 消息通知接口
 */
public interface NotifyRepository {
    Observable<NotifyResponse> messageList(NotifyRequest request);

    /**
     * The reply is only the common BaseResult, so the caller learns whether the call succeeded but
     * gets no message body.
     */
    Observable<BaseResult> messageDetails(NotifyDetailsRequest request);

    /**
     * This call takes no argument, so no request fields are sent.
     */
    Observable<BaseResult> readAllNotify();

    Observable<UnreadNotifyResponse> unreadMessageCount(UnreadNotifyRequest request);
}
