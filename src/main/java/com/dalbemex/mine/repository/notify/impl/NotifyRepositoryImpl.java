/*
 * Implements each notification call by posting to a fixed path through RepositoryUtils. Each call
 * passes the request object and the class the reply should be parsed into. The class has no
 * instance state, so one instance can serve every caller.
 */
package com.dalbemex.mine.repository.notify.impl;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.mine.repository.notify.NotifyRepository;
import com.dalbemex.mine.repository.notify.bean.request.NotifyDetailsRequest;
import com.dalbemex.mine.repository.notify.bean.request.NotifyRequest;
import com.dalbemex.mine.repository.notify.bean.request.UnreadNotifyRequest;
import com.dalbemex.mine.repository.notify.bean.response.NotifyResponse;
import com.dalbemex.mine.repository.notify.bean.response.UnreadNotifyResponse;

import rx.Observable;

/**
 * 消息通知：每个调用对应一个路径。
 */
public class NotifyRepositoryImpl implements NotifyRepository {
    /**
     * All four paths share one prefix, so a change in the server layout means editing each of
     * them.
     */
    private static final String SUFFIX_MESSAGE_LIST = "/bitgooseApi/api/message/message_list";
    private static final String SUFFIX_MESSAGE_DETAILS = "/bitgooseApi/api/message/message_details";
    private static final String SUFFIX_READ_ALL = "/bitgooseApi/api/message/read_all";
    private static final String SUFFIX_UNREAD_COUNT = "/bitgooseApi/api/message/unread_count";

    @Override
    public Observable<NotifyResponse> messageList(NotifyRequest request) {
        // The third argument picks the reply type, so it must match the Observable's element type.
        return RepositoryUtils.post(SUFFIX_MESSAGE_LIST, request, NotifyResponse.class);
    }

    @Override
    public Observable<BaseResult> messageDetails(NotifyDetailsRequest request) {
        return RepositoryUtils.post(SUFFIX_MESSAGE_DETAILS, request, BaseResult.class);
    }

    @Override
    public Observable<BaseResult> readAllNotify() {
        // Uses the overload that takes no request object, because this call has no parameters.
        return RepositoryUtils.post(SUFFIX_READ_ALL, BaseResult.class);
    }

    @Override
    public Observable<UnreadNotifyResponse> unreadMessageCount(UnreadNotifyRequest request) {
        return RepositoryUtils.post(SUFFIX_UNREAD_COUNT, request, UnreadNotifyResponse.class);
    }
}
