/*
 * Delivers notice pages with load-more and error flags, one notice's details, and read-all success
 * to a view.
 */
package com.dalbemex.mine.view.notify;

import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.mine.repository.notify.bean.Notify;

import java.util.List;

public interface NotifyIView {
    void onNotifyList(List<Notify> notifyList, boolean isLoadMore, boolean isError);

    void onNotifyDetails(BaseResult data);

    void onReadAllSuccess();
}
