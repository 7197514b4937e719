/*
 * Declares the home screen's data operations as an interface of RxJava 1 Observables, so callers
 * subscribe to receive either a typed response bean or a generic BaseResult. Queries with no
 * arguments return banner, broadcast, purchase-limit, task-list and duobao rule data. Uploads,
 * order creation and duobao actions take a request bean and return either BaseResult or a specific
 * response such as CreateOrderResponse or StartDuobaoResponse. The interface holds no state;
 * threading, error delivery and transport belong to whichever class implements it.
 */
package com.dalbemex.home.repository;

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

/**
 * Each method hands back one Observable per call, and a result arrives only through subscribing to
 * it; how failures reach the subscriber depends on the implementation.
 */
public interface HomeRepository {
    /**
     * 获取首页轮播图相关数据
     *
     * @return
     */
    Observable<BannerResponse> reqBannerData();

    /**
     * 获取首页通告相关数据
     *
     * @return
     */
    Observable<BroadcastResponse> reqBroadcastData();

    /**
     * 获取购买限额的数据
     *
     * @return
     */
    Observable<ShoppingResponse> reqShoppingData();

    /**
     * 上传充值后数据
     * @param payAfterRequest
     * @return
     */
    Observable<BaseResult> uploadPayAfterData(PayAfterRequest payAfterRequest);

    /**
     * 用豆充值限额外 上传数据
     *
     * @return
     */
    Observable<BaseResult> reqDouPayData(DouPayRequest douPayRequest);

    /**
     * 创建豆充值订单
     *
     * @return
     */
    Observable<CreateOrderResponse> reqCreateOrderData(CreatePayOrderRequest requset);


    /**
     * 上传任务状态
     * @param uploadTaskRequest
     * @return
     */
    Observable<BaseResult> uploadTaskData(UploadTaskRequest uploadTaskRequest);

    /**
     * 获取任务列表
     * @return
     */
    Observable<TaskListResponse> getTaskListData();

    /**
     * 获取夺宝规则
     *
     * @return
     */
    Observable<DuobaoRuleBean> reqDuobaoRuleData();

    /**
     * 夺宝开始
     *
     * @return
     */
    Observable<StartDuobaoResponse> reqDuobaoStartData(DuobaoRequest request);

    /**
     * 请求兑奖
     *
     * @return
     */
    Observable<BaseResult> reqDuobaoDuijiangData(DuiJiangRequest request);
}
