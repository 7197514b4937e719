/*
 * Declares four notification calls: the message list, message details, mark all as read, and the
 * unread count. Each returns an rx.Observable, and calls with no typed payload use BaseResult.
 * NotifyModelImpl implements this interface on top of a repository.
 */
package com.dalbemex.mine.model.notify;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.repository.notify.bean.request.NotifyDetailsRequest;
import com.dalbemex.mine.repository.notify.bean.request.NotifyRequest;
import com.dalbemex.mine.repository.notify.bean.response.NotifyResponse;
import com.dalbemex.mine.repository.notify.bean.response.UnreadNotifyResponse;

import rx.Observable;

public interface NotifyModel {
    /**
     * 消息列表
     * @param request
     * @return
     */
    Observable<NotifyResponse> messageList(NotifyRequest request);

    /**
     * 消息阅读详情
     * @param notifyDetailsRequest
     * @return
     */
    Observable<BaseResult> messageDetails(NotifyDetailsRequest notifyDetailsRequest);

    /**
     * 一键已读
     * @return
     */
    Observable<BaseResult> readAllNotify();

    /**
     * 未阅读的消息总数
     *
     * @return
     */
    Observable<UnreadNotifyResponse> unreadMessageCount();
}
