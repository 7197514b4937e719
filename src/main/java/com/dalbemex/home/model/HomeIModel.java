/*
 * Contract for the home screen's server calls, covering tasks, banners, broadcast, shop items,
 * duobao rules, start and redeem, payment follow-up, pay and order creation. Each method returns
 * an RxJava 1 Observable. That Observable gives either a typed response or a plain BaseResult.
 */
package com.dalbemex.home.model;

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
import com.dalbemex.kernel.data.romte.BaseResult;

import rx.Observable;

public interface HomeIModel {
    /**
     * Upload-style calls that need only a status return BaseResult, not a dedicated response type.
     */
    public Observable<BaseResult> uploadTaskData(UploadTaskRequest requestObj);

    public Observable<BannerResponse> reqBannerData();

    public Observable<BroadcastResponse> reqBroadCastData();

    public Observable<ShoppingResponse> reqShoppingData();

    /**
     * Unlike the other read calls, this one returns the rule bean directly instead of a Response
     * wrapper.
     */
    public Observable<DuobaoRuleBean> reqDuobaoRuleData();

    public Observable<TaskListResponse> getTaskListData();

    /**
     * Starting a duobao needs a DuobaoRequest and yields its own StartDuobaoResponse. Redeeming,
     * via reqDuobaoDuijiangData, returns only a BaseResult.
     */
    public Observable<StartDuobaoResponse> reqDuobaoStartData(DuobaoRequest requestObj);

    public Observable<BaseResult> uploadPayAfterData(PayAfterRequest requestObj);

    public Observable<BaseResult> reqDuobaoDuijiangData(DuiJiangRequest requestObj);

    public Observable<BaseResult> reqDouPayData(DouPayRequest requestObj);

    /**
     * Order creation is the only payment call that yields a typed response, CreateOrderResponse;
     * the others report a BaseResult.
     */
    public Observable<CreateOrderResponse> reqCreateOrderData(CreatePayOrderRequest requestObj);
}
