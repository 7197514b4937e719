/*
 * AndroidViewModel that serves the HomeIModel calls by handing each one straight to a
 * HomeRepository it builds itself. No method adds threading, caching or mapping, so callers get
 * the repository's Observable unchanged. The repository is created once per view model instance,
 * and every call reuses it.
 */
package com.dalbemex.home.model.impl;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dalbemex.home.model.HomeIModel;
import com.dalbemex.home.repository.HomeRepository;
import com.dalbemex.home.repository.bean.reponse.BannerResponse;
import com.dalbemex.home.repository.bean.reponse.BroadcastResponse;
import com.dalbemex.home.repository.bean.reponse.CreateOrderResponse;
import com.dalbemex.home.repository.bean.reponse.DuobaoRuleBean;
import com.dalbemex.home.repository.bean.reponse.ShoppingResponse;
import com.dalbemex.home.repository.bean.reponse.StartDuobaoResponse;
import com.dalbemex.home.repository.bean.reponse.TaskListResponse;
import com.dalbemex.home.repository.bean.request.CreatePayOrderRequest;
import com.dalbemex.home.repository.bean.request.DouPayRequest;
import com.dalbemex.home.repository.bean.request.DuiJiangRequest;
import com.dalbemex.home.repository.bean.request.DuobaoRequest;
import com.dalbemex.home.repository.bean.request.PayAfterRequest;
import com.dalbemex.home.repository.bean.request.UploadTaskRequest;
import com.dalbemex.home.repository.impl.HomeRepositoryImpl;
import com.dalbemex.kernel.data.romte.BaseResult;

import rx.Observable;

/**
 * Extending AndroidViewModel means the constructor must take an Application. Creating the view
 * model through a ViewModelProvider keeps one instance per owner.
 */
public class HomeModelImpl extends AndroidViewModel implements HomeIModel {
    private HomeRepository mHomeRepository;

    public HomeModelImpl(@NonNull Application application) {
        super(application);
        // Builds the concrete repository here rather than taking one in the constructor, so every
        // instance is tied to HomeRepositoryImpl.
        mHomeRepository = new HomeRepositoryImpl();
    }

    @Override
    public Observable<BaseResult> uploadTaskData(UploadTaskRequest requestObj) {
        return mHomeRepository.uploadTaskData(requestObj);
    }

    @Override
    public Observable<BannerResponse> reqBannerData() {
        return mHomeRepository.reqBannerData();
    }

    @Override
    public Observable<BroadcastResponse> reqBroadCastData() {
        // The interface method uses the BroadCast spelling, while the repository method is named
        // reqBroadcastData.
        return mHomeRepository.reqBroadcastData();
    }


    @Override
    public Observable<ShoppingResponse> reqShoppingData() {
        return mHomeRepository.reqShoppingData();
    }
    @Override
    public Observable<DuobaoRuleBean> reqDuobaoRuleData() {
        return mHomeRepository.reqDuobaoRuleData();
    }

    @Override
    public Observable<TaskListResponse> getTaskListData() {
        return mHomeRepository.getTaskListData();
    }

    @Override
    public Observable<StartDuobaoResponse> reqDuobaoStartData(DuobaoRequest requestObj) {
        // The request object goes through unchanged, so any checks on its fields happen in the
        // repository or on the server.
        return mHomeRepository.reqDuobaoStartData(requestObj);
    }

    @Override
    public Observable<BaseResult> uploadPayAfterData(PayAfterRequest requestObj) {
        return mHomeRepository.uploadPayAfterData(requestObj);
    }

    @Override
    public Observable<BaseResult> reqDuobaoDuijiangData(DuiJiangRequest requestObj) {
        return mHomeRepository.reqDuobaoDuijiangData(requestObj);
    }
    @Override
    public Observable<BaseResult> reqDouPayData(DouPayRequest requestObj) {
        return mHomeRepository.reqDouPayData(requestObj);
    }

    @Override
    public Observable<CreateOrderResponse> reqCreateOrderData(CreatePayOrderRequest requestObj) {
        // Returns the repository's Observable as is; any subscribe or observe threading is left to
        // the subscriber.
        return mHomeRepository.reqCreateOrderData(requestObj);
    }
}
