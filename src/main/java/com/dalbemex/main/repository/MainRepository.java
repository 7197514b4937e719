/*
 * Data-source contract that sends an update-info request body and emits the parsed response.
 */
package com.dalbemex.main.repository;

import com.dalbemex.main.repository.bean.request.UpdateInfoRequest;
import com.dalbemex.main.repository.bean.response.UpdateInfoResponse;

import rx.Observable;

public interface MainRepository {

    Observable<UpdateInfoResponse> getUpdateInfo(UpdateInfoRequest body);


}
