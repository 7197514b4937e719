/*
 * Contract for fetching update information as an RxJava Observable.
 */
package com.dalbemex.main.model;

import com.dalbemex.main.repository.bean.response.UpdateInfoResponse;

import rx.Observable;

public interface MainModel {

    Observable<UpdateInfoResponse> getUpdateInfo();

}
