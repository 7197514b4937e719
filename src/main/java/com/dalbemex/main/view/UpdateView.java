/*
 * Callbacks used by the presenter to deliver update info or an error, each echoing the request
 * type.
 */
package com.dalbemex.main.view;

import com.dalbemex.main.repository.bean.response.UpdateInfoResponse;

public interface UpdateView {
    void onUpdateInfo(UpdateInfoResponse response,int request);


    void onError(int code,String msg,int request);
}
