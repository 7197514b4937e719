/*
 * Maps each home-screen data operation to an HTTP POST on a fixed server path through
 * RepositoryUtils.post and returns an rx Observable typed to the bean the response is parsed into.
 * Methods that take a request object pass it as the body with the three-argument overload. The
 * others use the two-argument overload and send no request object. The class holds no state beyond
 * the constant paths, so one instance can serve any number of calls.
 */
package com.dalbemex.home.repository.impl;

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
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.RepositoryUtils;

import rx.Observable;

public class HomeRepositoryImpl implements HomeRepository {

    /**
     * Each path constant below is used by exactly one method of this class.
     */
    private final String GET_BANNER_DATA = "/api/home/listBanners";

    private final String GET_BROADCAST_DATA = "/api/home/listBroadcasts";

    /**
     * The shopping list is fetched from the accelerators listing path.
     */
    private final String GET_SHOPPING_DATA = "/api/home/listAccelerators";

    private final String GET_DUOBAO_RULE_DATA = "/api/duobao/getRule";

    private final String GET_DUOBAO_START_DATA = "/api/duobao/begin";

    private final String GET_DUOBAO_DUIJIANG_DATA = "/api/duobao/duijiang";

    private final String GET_CREATE_ORDER_DATA = "/api/payment/alipay/create_order";

    private final String GET_DOU_PAY_DATA = "/api/payment/order/pay_order_use_dou";

    private final String UPLOAD_PAY_AFTER_DATA = "/api/payment/alipay/callback_pay";

    private final String UPLOAD_TASK_DATA = "/api/task/uploadTask";

    private final String GET_TASK_LIST_DATA = "/api/task/getTasks";

    @Override
    public Observable<BaseResult> uploadTaskData(UploadTaskRequest request) {
        // Task uploads are parsed into the generic BaseResult rather than a dedicated response
        // bean.
        return RepositoryUtils.post(UPLOAD_TASK_DATA,request,BaseResult.class);
    }

    @Override
    public Observable<BannerResponse> reqBannerData() {
        // This overload sends no request object, only the path and the expected response type.
        return RepositoryUtils.post(GET_BANNER_DATA,BannerResponse.class);
    }

    @Override
    public Observable<BroadcastResponse> reqBroadcastData() {
        return RepositoryUtils.post(GET_BROADCAST_DATA,BroadcastResponse.class);
    }

    @Override
    public Observable<ShoppingResponse> reqShoppingData() {
        return RepositoryUtils.post(GET_SHOPPING_DATA,ShoppingResponse.class);
    }

    @Override
    public Observable<DuobaoRuleBean> reqDuobaoRuleData() {
        return RepositoryUtils.post(GET_DUOBAO_RULE_DATA,DuobaoRuleBean.class);
    }

    @Override
    public Observable<StartDuobaoResponse> reqDuobaoStartData(DuobaoRequest request) {
        // Starting a round sends the DuobaoRequest and expects a StartDuobaoResponse back.
        return RepositoryUtils.post(GET_DUOBAO_START_DATA,request,StartDuobaoResponse.class);
    }

    @Override
    public Observable<BaseResult> reqDuobaoDuijiangData(DuiJiangRequest request) {
        // Like the task upload, claiming is read only as a BaseResult.
        return RepositoryUtils.post(GET_DUOBAO_DUIJIANG_DATA,request,BaseResult.class);
    }

    @Override
    public Observable<TaskListResponse> getTaskListData() {
        return RepositoryUtils.post(GET_TASK_LIST_DATA,TaskListResponse.class);
    }

    @Override
    public Observable<BaseResult> reqDouPayData(DouPayRequest request) {
        // Paying with the in-app balance posts to the order path, while the other payment calls
        // use the alipay paths.
        return RepositoryUtils.post(GET_DOU_PAY_DATA,request,BaseResult.class);
    }

    @Override
    public Observable<BaseResult> uploadPayAfterData(PayAfterRequest request) {
        // The post-payment report goes to the callback path and yields a BaseResult.
        return RepositoryUtils.post(UPLOAD_PAY_AFTER_DATA,request,BaseResult.class);
    }

    @Override
    public Observable<CreateOrderResponse> reqCreateOrderData(CreatePayOrderRequest request) {
        // Order creation is the one payment call here whose reply is parsed into its own response
        // bean.
        return RepositoryUtils.post(GET_CREATE_ORDER_DATA,request,CreateOrderResponse.class);
    }
}
