/*
 * Static gateway between UI code and the backend: each public method sends one request to a fixed
 * path through RepositoryUtils and reports back through a RequestData4NetListener, calling
 * onLoadStart first and then onRequestSuccData or onRequestErrData. Two delivery patterns exist.
 * Plain calls forward the typed response from the success callback, and on failure pass the
 * BaseResult carried by a ResponseException or JsonParserException, or a fresh BaseResult for any
 * other error. List calls leave the success callback empty and build their result in a private
 * helper on the error path: a JsonParserException whose BaseResult holds an encrypted string is
 * decrypted with EncryptUtils, parsed by Gson into a list, and wrapped in the method's response
 * type. The accelerator-data and user-info calls also write the response as JSON into the
 * LoginManager singleton, and no other shared state is touched.
 */
package com.dalbemex.common.api;

import android.text.TextUtils;

import com.dalbemex.GetUpgradeDataBean;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.interf.RequestData4NetListener;
import com.dalbemex.home.repository.bean.reponse.AccelerateResponse;
import com.dalbemex.home.repository.bean.reponse.ChangeCashRecordDataBean;
import com.dalbemex.home.repository.bean.reponse.ChangeCashRecordResponse;
import com.dalbemex.home.repository.bean.reponse.CreateOrderResponse;
import com.dalbemex.home.repository.bean.reponse.DouTransferDetailDataBean;
import com.dalbemex.home.repository.bean.reponse.DouTransferDetailResponse;
import com.dalbemex.home.repository.bean.reponse.HistoryTaskBean;
import com.dalbemex.home.repository.bean.reponse.HistoryTaskResponse;
import com.dalbemex.home.repository.bean.reponse.MyIncomeTotalResponse;
import com.dalbemex.home.repository.bean.reponse.OtherUserResponse;
import com.dalbemex.home.repository.bean.reponse.TeamIncomeResponse;
import com.dalbemex.home.repository.bean.reponse.UploadHeaderResponse;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.home.repository.bean.request.ChangeCashRequest;
import com.dalbemex.home.repository.bean.request.CreatePayOrderRequest;
import com.dalbemex.home.repository.bean.request.GetUserWithUidRequest;
import com.dalbemex.home.repository.bean.request.JoinTaskRequest;
import com.dalbemex.home.repository.bean.request.UploadHeaderRequest;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.JsonParserException;
import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.login.repository.bean.response.LoginResult;
import com.dalbemex.mine.repository.notify.bean.request.UpdateAppRequest;
import com.dalbemex.mine.repository.user.bean.request.BankHomePicRequest;
import com.dalbemex.mine.repository.user.bean.request.CashOutRequest;
import com.dalbemex.mine.repository.user.bean.request.MyIncomeDetailInfoRequest;
import com.dalbemex.mine.repository.user.bean.request.ResetLoginPwdRequest;
import com.dalbemex.mine.repository.user.bean.request.ResetPayPwdRequest;
import com.dalbemex.mine.repository.user.bean.request.SetPayPwdRequest;
import com.dalbemex.mine.repository.user.bean.request.TeamIncomeDetailRequest;
import com.dalbemex.mine.repository.user.bean.request.TransferAcceleratorDouRequest;
import com.dalbemex.mine.repository.user.bean.request.UpdateNicknameRequest;
import com.dalbemex.mine.repository.user.bean.request.UpdatePayPwdRequest;
import com.dalbemex.mine.repository.user.bean.response.AcceleratorIncomeDetailBean;
import com.dalbemex.mine.repository.user.bean.response.AcceleratorIncomeDetailResponse;
import com.dalbemex.mine.repository.user.bean.response.FinishOrderDataBean;
import com.dalbemex.mine.repository.user.bean.response.FinishOrderResponse;
import com.dalbemex.mine.repository.user.bean.response.IncomeDetailDataBean;
import com.dalbemex.mine.repository.user.bean.response.MyIncomeInfoResponse;
import com.dalbemex.mine.repository.user.bean.response.RankDataBean;
import com.dalbemex.mine.repository.user.bean.response.RankResponse;
import com.dalbemex.mine.repository.user.bean.response.TeamIncomeDetailBean;
import com.dalbemex.mine.repository.user.bean.response.TeamIncomeDetailResponse;
import com.dalbemex.mine.ui.acc.CashOutRecordBean;
import com.dalbemex.mine.ui.acc.CashOutRecordResponse;
import com.dalbemex.tools.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CommonApi {

    /**
     * Path suffixes for the backend endpoints. Each constant is read at exactly one call site in
     * this class and handed to RepositoryUtils as the request path, so editing a value here
     * redirects only that one method.
     */
    public static final String SUFFIX_JOIN_TASK_WITH_NO = "/api/task/joinTask";
    public static final String SUFFIX_HISTORY_TASKS = "/api/task/historyTasks";
    public static final String SUFFIX_UPDATE_NICKNAME_DATA = "/api/my/saveNickname";
    public static final String SUFFIX_USER_INFO = "/api/my/info";
    public static final String SUFFIX_ACCELERATOR_DETAIL_INCOME = "/api/my/accelerateIncome";
    public static final String SUFFIX_TRANSFER_ACCELERATOR_DOU = "/api/my/transferAccelerateDou";
    public static final String SUFFIX_DOU_TRANSFER_DETAIL = "/api/assets/dou/transfer_log";
    public static final String SUFF_CHANGE_CASH_RECORD_DATA = "/api/assets//inner/transfer_log";
    public static final String SUFF_FINISH_ORDER_DATA = "/api/my/finishedOrder";
    public static final String SUFF_UN_FINISH_ORDER_DATA = "/api/my/unFinishedOrder";
    public static final String SUFF_TODAY_RANK_DATA = "/api/my/todayTops";
    public static final String SUFF_MONTH_RANK_DATA = "/api/my/monthTops";
    public static final String SUFFIX_MY_INCOME_DETAIL_WITH_TYPE = "/api/my/income_log";
    public static final String SUFF_CASH_OUT_RECORD_DATA = "/api/my/myApplyWithdraw";
    public static final String SUFF_MY_TEAM_INCOME_DETAIL_DATA = "/api/my/teamMemberInfo";
    public static final String SUFFIX_GET_USER_WITH_ID_DATA = "/api/my/inviter_info";
    public static final String SUFF_MY_TEAM_INCOME_DATA = "/api/my/teamIncome";
    public static final String SUFFIX_MY_INCOME_TOTAL_INFO = "/api/my/incomeInfo";
    public static final String SUFF_START_ACCELERATOR_DATA = "/api/accelerate/accelerateNow";
    public static final String SUFFIX_ACCELERATOR_DATA = "/api/accelerate/indexData";
    public static final String SUFF_CHANGE_CASH_DATA = "/api/assets/inner/transfer";
    public static final String SUFFIX_CREATE_ORDER_DATA = "/api/payment/alipay/create_order";
    public static final String SUFF_SET_PAY_PWD_DATA = "/api/user/set_pay_password";
    public static final String SUFF_UPDATE_PAY_PWD_DATA = "/api/user/modify_pay_password";
    public static final String SUFF_BANK_HOME_PIC_DATA = "/api/my/saveCoverImage";
    public static final String SUFF_CASH_OUT_INFO_DATA = "/api/my/applyWithdraw";
    public static final String SUFF_RESET_LOGIN_PWD_DATA = "/api/my/modifyLoginPassword";
    /**
     * Read by resetPayPwdData, while reqUpdatePayPwdData posts to SUFF_UPDATE_PAY_PWD_DATA, so the
     * two pay-password methods reach different endpoints.
     */
    public static final String SUFF_FORGET_PAY_PWD_DATA = "/api/my/forgetPayPassword";
    public static final String SUFF_UPDATE_APP_INFO_DATA = "/api/app/upgrade_info";
    public static final String SUFFIX_UPLOAD_USER_HEAD_PORTRAIT = "/api/my/saveHeadPortrait";

    /**
     * Order kinds understood by reqMyOrderData: 1 selects SUFF_FINISH_ORDER_DATA and 2 selects
     * SUFF_UN_FINISH_ORDER_DATA, and both replies decode into FinishOrderResponse.
     */
    public static final int TYPE_FINISH_ORDER = 1;
    public static final int TYPE_UN_FINISH_ORDER = 2;

    /**
     * Rank kinds understood by reqRankDataWithRankType. They reuse the values 1 and 2 from the
     * order types, but each set is compared only inside its own method, so the two sets never mix.
     */
    public static final int TYPE_TODAY_RANK = 1;
    public static final int TYPE_MONTH_RANK = 2;

    /**
     * 上传用户头像
     * @param headPortrait
     * @param requestData4NetListener
     */
    public static void uploadUserHeadPortraitData(String headPortrait, RequestData4NetListener<UploadHeaderResponse> requestData4NetListener) {
        // A null or empty headPortrait returns before onLoadStart, so the listener gets no
        // callback at all for that call; a caller that shows progress on onLoadStart never starts
        // it.
        if (TextUtils.isEmpty(headPortrait)) {
            return;
        }
        // Every listener call in this class is null-guarded, so a null listener still sends the
        // request and simply discards the outcome.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The request body carries only the headPortrait string exactly as given; nothing here
        // encodes it or checks its size.
        UploadHeaderRequest uploadHeaderRequest = new UploadHeaderRequest();
        uploadHeaderRequest.setHeadPortrait(headPortrait);
        // On success the UploadHeaderResponse that RepositoryUtils parsed is forwarded to the
        // listener unchanged.
        RepositoryUtils.post(SUFFIX_UPLOAD_USER_HEAD_PORTRAIT, uploadHeaderRequest, UploadHeaderResponse.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            // Failure mapping shared by every plain call: ResponseException and
            // JsonParserException both expose a baseResult that is forwarded as is, and any other
            // throwable, such as a connection error, becomes a new BaseResult. In these plain
            // methods the listener's error callback therefore always receives a BaseResult and
            // never the throwable itself.
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    // A failure that carries no server result is reported with a freshly
                    // constructed BaseResult, so the caller cannot tell which non-server error
                    // occurred.
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 获取app升级信息
     * @param requestData4NetListener
     */
    public static void getUpdateAppData(RequestData4NetListener<GetUpgradeDataBean> requestData4NetListener) {
        // No argument is checked here, and onLoadStart fires before the request object is built.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        UpdateAppRequest updateAppRequest = new UpdateAppRequest();
        // The platform field is fixed to the string "1" for every upgrade query; callers have no
        // way to change it.
        updateAppRequest.setPlatform("1");
        // The reply is parsed straight into GetUpgradeDataBean and forwarded on success. Errors
        // follow the same three-way mapping as uploadUserHeadPortraitData.
        RepositoryUtils.post(SUFF_UPDATE_APP_INFO_DATA, updateAppRequest, GetUpgradeDataBean.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 请求提现数据
     * @param cashOutRequest
     * @param requestData4NetListener
     */
    public static void reqCashOutData(CashOutRequest cashOutRequest, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // The caller builds the whole CashOutRequest, and it is posted unchanged; this method does
        // not check it for null.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The reply is a bare BaseResult, so on success the listener receives only what BaseResult
        // itself holds.
        RepositoryUtils.post(SUFF_CASH_OUT_INFO_DATA, cashOutRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 修改支付密码
     * @param resetPayPwdRequest
     * @param requestData4NetListener
     */
    public static void resetPayPwdData(ResetPayPwdRequest resetPayPwdRequest, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // The request goes to SUFF_FORGET_PAY_PWD_DATA. Unlike reqSetPayPwdData, no field is
        // passed through EncryptUtils here, so the ResetPayPwdRequest is sent exactly as the
        // caller filled it.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // Success forwards the BaseResult reply, and failure uses the shared mapping; no cached
        // state is changed either way.
        RepositoryUtils.post(SUFF_FORGET_PAY_PWD_DATA, resetPayPwdRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 修改登录密码
     * @param resetLoginPwdRequest
     * @param requestData4NetListener
     */
    public static void resetLoginPwdData(ResetLoginPwdRequest resetLoginPwdRequest, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // Same shape as resetPayPwdData: the caller-filled ResetLoginPwdRequest is posted to
        // SUFF_RESET_LOGIN_PWD_DATA without transformation, and the reply is a bare BaseResult.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // Nothing in LoginManager is touched, so whatever login data is cached stays as it was
        // whether the change succeeds or fails.
        RepositoryUtils.post(SUFF_RESET_LOGIN_PWD_DATA, resetLoginPwdRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 请求团队收益数据
     * @param requestData4NetListener
     */
    public static void reqTeamIncomeData(RequestData4NetListener<TeamIncomeResponse> requestData4NetListener) {
        // Takes no request data and uses the two-argument RepositoryUtils.post, so no body object
        // is supplied.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The parsed TeamIncomeResponse reaches the listener directly, unlike
        // reqTeamIncomeDetailData, whose list arrives through the decryption path.
        RepositoryUtils.post(SUFF_MY_TEAM_INCOME_DATA, TeamIncomeResponse.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 请求我的总收益数据
     * @param requestData4NetListener
     */
    public static void reqMyIncomeTotalData(RequestData4NetListener<MyIncomeTotalResponse> requestData4NetListener) {
        // Bodyless post like reqTeamIncomeData, with the result passed through and not cached.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        RepositoryUtils.post(SUFFIX_MY_INCOME_TOTAL_INFO, MyIncomeTotalResponse.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            // A parse failure here is reported with the JsonParserException's baseResult; no
            // decryption is attempted, because only the list calls' private helpers do that.
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 请求加速器数据
     * @param requestData4NetListener
     */
    public static void reqAcceleratorData(RequestData4NetListener<AccelerateResponse> requestData4NetListener) {
        // Loads the accelerator state. Unlike reqStartAcceleratorData, it also refreshes the copy
        // cached in LoginManager.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        RepositoryUtils.post(SUFFIX_ACCELERATOR_DATA, AccelerateResponse.class).subscribe(response -> {
            // The listener is called before LoginManager is updated, so code inside
            // onRequestSuccData that reads the cached accelerator info still sees the value stored
            // by the previous call.
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
            // A null response skips caching and leaves the earlier stored JSON in place. The error
            // branch below never touches the cache either, unlike getUserInfoData, which clears
            // its store on failure.
            if (response != null) {
                // The response object is re-serialised with a default Gson, so the stored JSON
                // reflects the fields of AccelerateResponse rather than the raw server body.
                Gson gson = new Gson();
                String json = gson.toJson(response);
                LoginManager.getInstance().putAcceratorInfoWithJson(json);
            }
        }, throwable -> {
            // On failure the cached accelerator JSON keeps whatever the last successful call
            // stored.
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 通过UID 获取用户数据
     * @param userId
     * @param requestData4NetListener
     */
    public static void getUserDataWithUID(String userId, RequestData4NetListener<OtherUserResponse> requestData4NetListener) {
        // userId is not checked; a null or empty id is set on the request and posted as is.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        GetUserWithUidRequest getUserWithUidRequest = new GetUserWithUidRequest();
        getUserWithUidRequest.setUserId(userId);
        // Forwards the OtherUserResponse on success and caches nothing, in contrast to
        // getUserInfoData.
        RepositoryUtils.post(SUFFIX_GET_USER_WITH_ID_DATA, getUserWithUidRequest, OtherUserResponse.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 开始加速
     * @param requestData4NetListener
     */
    public static void reqStartAcceleratorData(RequestData4NetListener<AccelerateResponse> requestData4NetListener) {
        // Shares the AccelerateResponse type with reqAcceleratorData but does not write it to
        // LoginManager, so the cached accelerator info changes only when reqAcceleratorData runs.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // Bodyless post. The reply is forwarded as parsed, and errors use the shared three-way
        // mapping.
        RepositoryUtils.post(SUFF_START_ACCELERATOR_DATA, AccelerateResponse.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 划转积分数据
     * @param changeCashRequest
     * @param requestData4NetListener
     */
    public static void reqChangeCashData(ChangeCashRequest changeCashRequest, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // The caller-built ChangeCashRequest is posted unchanged to SUFF_CHANGE_CASH_DATA. The
        // matching history comes separately from reqChangeCashRecordData, which this call does not
        // trigger.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // A bare BaseResult is the whole success payload.
        RepositoryUtils.post(SUFF_CHANGE_CASH_DATA, changeCashRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 设置支付密码
     * @param payPwd
     * @param requestData4NetListener
     */
    public static void reqSetPayPwdData(String payPwd, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // A null or empty payPwd returns before onLoadStart, so the listener hears nothing. This
        // method and uploadUserHeadPortraitData are the only two with such an early exit.
        if (TextUtils.isEmpty(payPwd)) {
            return;
        }
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        SetPayPwdRequest setPayPwdRequest = new SetPayPwdRequest();
        // The password is replaced by the output of EncryptUtils.mD5Encrypt before it enters the
        // request, so the body never holds the text as typed. Callers must pass the plain
        // password; an already processed value would be processed a second time.
        setPayPwdRequest.setPayPassword(EncryptUtils.mD5Encrypt(payPwd));
        // Success forwards the BaseResult reply, and failures follow the shared mapping.
        RepositoryUtils.post(SUFF_SET_PAY_PWD_DATA, setPayPwdRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 创建支付订单
     * @param createPayOrderRequest
     * @param requestData4NetListener
     */
    public static void reqCreatePayOrderData(CreatePayOrderRequest createPayOrderRequest, RequestData4NetListener<CreateOrderResponse> requestData4NetListener) {
        // onLoadStart fires before the caller's CreatePayOrderRequest is posted unchanged.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The CreateOrderResponse is forwarded as parsed; any use of it to start a payment happens
        // in the caller.
        RepositoryUtils.post(SUFFIX_CREATE_ORDER_DATA, createPayOrderRequest, CreateOrderResponse.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 修改支付密码
     * @param updatePayPwdRequest
     * @param requestData4NetListener
     */
    public static void reqUpdatePayPwdData(UpdatePayPwdRequest updatePayPwdRequest, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // Unlike reqSetPayPwdData, no value is run through EncryptUtils here, so the
        // UpdatePayPwdRequest must already hold its final field values; it is posted unchanged.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // A bare BaseResult reply is forwarded on success, and failures follow the shared
        // three-way mapping.
        RepositoryUtils.post(SUFF_UPDATE_PAY_PWD_DATA, updatePayPwdRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 上传银行home页 图片
     * @param bankHomePicRequest
     * @param requestData4NetListener
     */
    public static void uploadBankHomePicData(BankHomePicRequest bankHomePicRequest, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // The BankHomePicRequest is posted as given to SUFF_BANK_HOME_PIC_DATA, and only a
        // BaseResult comes back.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // Nothing is cached after the upload, so any screen showing the image must reload it
        // itself.
        RepositoryUtils.post(SUFF_BANK_HOME_PIC_DATA, bankHomePicRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 请求我的收益详情数据
     * @param myIncomeDetailInfoRequest
     * @param requestData4NetListener
     */
    public static void reqMyIncomeDetailInfoData(MyIncomeDetailInfoRequest myIncomeDetailInfoRequest, RequestData4NetListener<MyIncomeInfoResponse> requestData4NetListener) {
        // This is the first of the list calls: onLoadStart fires here, but the result is produced
        // only inside the error callback.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The success callback is empty, so a reply that RepositoryUtils parses cleanly into
        // MyIncomeInfoResponse reaches no listener. The list is delivered only when parsing fails
        // with a JsonParserException that carries an encrypted payload.
        RepositoryUtils.post(SUFFIX_MY_INCOME_DETAIL_WITH_TYPE, myIncomeDetailInfoRequest, MyIncomeInfoResponse.class).subscribe(response -> {

        }, throwable -> {
            // Any exception thrown inside the helper is caught here, for example a null decryption
            // result reaching trim or malformed JSON rejected by Gson. onRequestErrData is then
            // called with the original throwable rather than the new exception. The catch also
            // covers exceptions thrown by the listener's own callbacks inside the helper, so a
            // listener that throws in onRequestSuccData also receives onRequestErrData.
            try {
                reqMyIncomeDetailData(requestData4NetListener, throwable);
            } catch (Exception e) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(throwable);
                }
            }
        });
    }

    /**
     * Builds the income-detail result from the error of the post. ResponseException still maps to
     * its baseResult, JsonParserException is treated as the carrier of an encrypted body, and
     * anything else becomes an empty BaseResult.
     */
    private static void reqMyIncomeDetailData(RequestData4NetListener<MyIncomeInfoResponse> requestData4NetListener, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException jsonParserException = (JsonParserException) throwable;
            BaseResult baseResult = jsonParserException.baseResult;
            // If the baseResult is null or its encrypt string is empty, no branch fires, and the
            // listener gets neither callback after onLoadStart.
            if (baseResult != null && !TextUtils.isEmpty(baseResult.getEncrypt())) {
                String encrypt = baseResult.getEncrypt();
                // EncryptUtils.aesDecrypt turns the encrypted string into JSON text. trim removes
                // surrounding whitespace before Gson reads it, and throws if the decrypt result is
                // null.
                String decryptStr = EncryptUtils.aesDecrypt(encrypt);
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List<IncomeDetailDataBean> element
                // type available at runtime, which Gson needs to build typed beans instead of
                // generic maps.
                List<IncomeDetailDataBean> incomeDetailDataBeans = gson.fromJson(decryptStr.trim(), new TypeToken<List<IncomeDetailDataBean>>(){}.getType());
                MyIncomeInfoResponse response = new MyIncomeInfoResponse();
                // Only a non-empty list counts as success. A decrypted "[]" gives size 0 and is
                // reported through onRequestErrData with the parser's baseResult, so an empty
                // income log looks like a failure to the listener.
                if (incomeDetailDataBeans != null && incomeDetailDataBeans.size() > 0) {
                    response.setList(incomeDetailDataBeans);
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestSuccData(response);
                    }
                } else {
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestErrData(jsonParserException.baseResult);
                    }
                }
            }
        } else {
            // Errors other than the two known exception types, such as connection failures, reach
            // the listener as a new empty BaseResult.
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * 请求提现记录数据
     * @param requestData4NetListener
     */
    public static void reqCashOutRecordData(RequestData4NetListener<CashOutRecordResponse> requestData4NetListener) {
        // Same flow as reqMyIncomeDetailInfoData: onLoadStart here, and the records come only from
        // reqCashOutRecord4NetData on the error path.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // Bodyless post. The success callback stays empty, so only the decryption helper can call
        // onRequestSuccData.
        RepositoryUtils.post(SUFF_CASH_OUT_RECORD_DATA, CashOutRecordResponse.class).subscribe(response -> {

        }, throwable -> {
            // Decrypt or parse exceptions from the helper end here, and the listener then receives
            // the original throwable.
            try {
                reqCashOutRecord4NetData(requestData4NetListener, throwable);
            } catch (Exception e) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(throwable);
                }
            }
        });
    }

    /**
     * Repeats reqMyIncomeDetailData with CashOutRecordBean as the element type. Each of the nine
     * decryption helpers holds its own copy of this logic, so a change to the decrypt or
     * empty-list rule has to be made in every one of them to keep the list calls consistent.
     */
    private static void reqCashOutRecord4NetData(RequestData4NetListener<CashOutRecordResponse> requestData4NetListener, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException jsonParserException = (JsonParserException) throwable;
            BaseResult baseResult = jsonParserException.baseResult;
            // A missing baseResult or an empty encrypt string ends the call silently, with no
            // listener callback.
            if (baseResult != null && !TextUtils.isEmpty(baseResult.getEncrypt())) {
                String encrypt = baseResult.getEncrypt();
                String decryptStr = EncryptUtils.aesDecrypt(encrypt);
                Gson gson = new Gson();
                // Gson builds CashOutRecordBean elements from the decrypted text; a top-level
                // value that is not a JSON array makes Gson throw, and the caller's catch handles
                // it.
                List<CashOutRecordBean> cashOutRecordBeans = gson.fromJson(decryptStr.trim(), new TypeToken<List<CashOutRecordBean>>(){}.getType());
                CashOutRecordResponse response = new CashOutRecordResponse();
                // With one or more records the list is wrapped in a new CashOutRecordResponse;
                // with none, the parser's baseResult goes to onRequestErrData instead.
                if (cashOutRecordBeans != null && cashOutRecordBeans.size() > 0) {
                    response.setList(cashOutRecordBeans);
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestSuccData(response);
                    }
                } else {
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestErrData(jsonParserException.baseResult);
                    }
                }
            }
        } else {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * 请求团队的详情数据
     * @param teamIncomeDetailRequest
     * @param requestData4NetListener
     */
    public static void reqTeamIncomeDetailData(TeamIncomeDetailRequest teamIncomeDetailRequest, RequestData4NetListener<TeamIncomeDetailResponse> requestData4NetListener) {
        // Public entry point; the private helper of the same name, which takes a Throwable, does
        // the decoding.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The caller's TeamIncomeDetailRequest is sent as the body, which is the only input this
        // list call takes.
        RepositoryUtils.post(SUFF_MY_TEAM_INCOME_DETAIL_DATA, teamIncomeDetailRequest, TeamIncomeDetailResponse.class).subscribe(response -> {

        }, throwable -> {
            try {
                // Java picks the private overload taking (listener, Throwable) from the argument
                // types, so this is not a recursive call to the public method.
                reqTeamIncomeDetailData(requestData4NetListener, throwable);
            } catch (Exception e) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(throwable);
                }
            }
        });
    }

    /**
     * Decodes the team-member details with the same rules as the other list helpers: only a
     * JsonParserException carrying a non-empty encrypt string can yield success.
     */
    private static void reqTeamIncomeDetailData(RequestData4NetListener<TeamIncomeDetailResponse> requestData4NetListener, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException jsonParserException = (JsonParserException) throwable;
            BaseResult baseResult = jsonParserException.baseResult;
            // When this check fails, neither listener callback runs.
            if (baseResult != null && !TextUtils.isEmpty(baseResult.getEncrypt())) {
                String encrypt = baseResult.getEncrypt();
                String decryptStr = EncryptUtils.aesDecrypt(encrypt);
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the TeamIncomeDetailBean element type, which Gson
                // uses to create beans rather than maps.
                List<TeamIncomeDetailBean> teamIncomeDetailBeans = gson.fromJson(decryptStr.trim(), new TypeToken<List<TeamIncomeDetailBean>>(){}.getType());
                TeamIncomeDetailResponse response = new TeamIncomeDetailResponse();
                // A null or empty list is reported as an error that carries the
                // JsonParserException's baseResult.
                if (teamIncomeDetailBeans != null && teamIncomeDetailBeans.size() > 0) {
                    response.setList(teamIncomeDetailBeans);
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestSuccData(response);
                    }
                } else {
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestErrData(jsonParserException.baseResult);
                    }
                }
            }
        } else {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * 获取排行榜数据
     * @param type
     * @param requestData4NetListener
     */
    public static void reqRankDataWithRankType(int type, RequestData4NetListener<RankResponse> requestData4NetListener) {
        // onLoadStart fires before the type is even checked, so it is signalled for every call,
        // including one with an unknown type.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // Type 1 maps to the daily ranking path and type 2 to the monthly one. Any other value
        // keeps the initial empty suffix, which is still posted.
        String suffix = "";
        if (type == TYPE_TODAY_RANK) {
            suffix = SUFF_TODAY_RANK_DATA;
        } else if (type == TYPE_MONTH_RANK) {
            suffix = SUFF_MONTH_RANK_DATA;
        }
        // Both ranking paths decode into RankResponse through reqRankData, so the result does not
        // say which period was requested; callers must keep track of the type themselves.
        RepositoryUtils.post(suffix, RankResponse.class).subscribe(response -> {

        }, throwable -> {
            try {
                // Any exception from decryption or parsing is caught here, and the listener then
                // gets the original throwable.
                reqRankData(requestData4NetListener, throwable);
            } catch (Exception e) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(throwable);
                }
            }
        });
    }

    /**
     * The shared decoder for both ranking periods; it never sees the requested type.
     */
    private static void reqRankData(RequestData4NetListener<RankResponse> requestData4NetListener, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException jsonParserException = (JsonParserException) throwable;
            BaseResult baseResult = jsonParserException.baseResult;
            // A null baseResult or an empty encrypt string leaves the listener without a final
            // callback.
            if (baseResult != null && !TextUtils.isEmpty(baseResult.getEncrypt())) {
                String encrypt = baseResult.getEncrypt();
                String decryptStr = EncryptUtils.aesDecrypt(encrypt);
                Gson gson = new Gson();
                // Decrypted JSON is read as a list of RankDataBean, and its order is kept as Gson
                // reads it, with no sorting here.
                List<RankDataBean> rankDataBeans = gson.fromJson(decryptStr.trim(), new TypeToken<List<RankDataBean>>(){}.getType());
                RankResponse response = new RankResponse();
                // An empty ranking, for example a decrypted "[]", is reported through
                // onRequestErrData rather than as an empty success.
                if (rankDataBeans != null && rankDataBeans.size() > 0) {
                    response.setList(rankDataBeans);
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestSuccData(response);
                    }
                } else {
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestErrData(jsonParserException.baseResult);
                    }
                }
            }
        } else {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * 请求订单数据
     * @param orderType
     * @param requestData4NetListener
     */
    public static void reqMyOrderData(int orderType, RequestData4NetListener<FinishOrderResponse> requestData4NetListener) {
        // onLoadStart fires before the order type is resolved.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // orderType 1 selects finished orders and 2 unfinished ones. Any other value leaves the
        // suffix as it was initialised, and that path is posted anyway.
        String suffix = "";
        if (orderType == TYPE_FINISH_ORDER) {
            suffix = SUFF_FINISH_ORDER_DATA;
        } else if (orderType == TYPE_UN_FINISH_ORDER) {
            suffix = SUFF_UN_FINISH_ORDER_DATA;
        }
        // Both order kinds are read as FinishOrderResponse and decoded by the same helper, so the
        // element type is FinishOrderDataBean in either case.
        RepositoryUtils.post(suffix, FinishOrderResponse.class).subscribe(response -> {

        }, throwable -> {
            try {
                // Exceptions thrown during decoding are caught here, and the listener is given the
                // original throwable.
                reqFinishOrderData(requestData4NetListener, throwable);
            } catch (Exception e) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(throwable);
                }
            }
        });
    }

    /**
     * Decodes finished and unfinished orders alike; the name refers to the element type, not to
     * which list was requested.
     */
    private static void reqFinishOrderData(RequestData4NetListener<FinishOrderResponse> requestData4NetListener, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException jsonParserException = (JsonParserException) throwable;
            BaseResult baseResult = jsonParserException.baseResult;
            // Without a baseResult holding a non-empty encrypt string, the method returns with no
            // listener callback.
            if (baseResult != null && !TextUtils.isEmpty(baseResult.getEncrypt())) {
                String encrypt = baseResult.getEncrypt();
                String decryptStr = EncryptUtils.aesDecrypt(encrypt);
                Gson gson = new Gson();
                List<FinishOrderDataBean> finishOrderDataBeans = gson.fromJson(decryptStr.trim(), new TypeToken<List<FinishOrderDataBean>>(){}.getType());
                FinishOrderResponse response = new FinishOrderResponse();
                // At least one order is needed for onRequestSuccData. Zero orders, or a null parse
                // result, go to onRequestErrData with the parser's baseResult.
                if (finishOrderDataBeans != null && finishOrderDataBeans.size() > 0) {
                    response.setList(finishOrderDataBeans);
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestSuccData(response);
                    }
                } else {
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestErrData(jsonParserException.baseResult);
                    }
                }
            }
        } else {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * 请求划转记录数据
     * @param requestData4NetListener
     */
    public static void reqChangeCashRecordData(RequestData4NetListener<ChangeCashRecordResponse> requestData4NetListener) {
        // List call for the transfer history written by reqChangeCashData.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // Bodyless post. The empty success callback means the history arrives only through the
        // decryption helper.
        RepositoryUtils.post(SUFF_CHANGE_CASH_RECORD_DATA, ChangeCashRecordResponse.class).subscribe(response -> {

        }, throwable -> {
            try {
                // The private (listener, Throwable) overload is chosen by argument types; it is
                // not a recursive call to this method.
                reqChangeCashRecordData(requestData4NetListener, throwable);
            } catch (Exception e) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(throwable);
                }
            }
        });
    }

    /**
     * Decrypts the transfer history with the same rules as the other list helpers, using
     * ChangeCashRecordDataBean elements.
     */
    private static void reqChangeCashRecordData(RequestData4NetListener<ChangeCashRecordResponse> requestData4NetListener, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException jsonParserException = (JsonParserException) throwable;
            BaseResult baseResult = jsonParserException.baseResult;
            // The listener gets no callback when this check fails.
            if (baseResult != null && !TextUtils.isEmpty(baseResult.getEncrypt())) {
                String encrypt = baseResult.getEncrypt();
                String decryptStr = EncryptUtils.aesDecrypt(encrypt);
                Gson gson = new Gson();
                // trim runs on the decrypted text before Gson parses it, so surrounding whitespace
                // cannot break the parse.
                List<ChangeCashRecordDataBean> changeCashRecordDataBeans = gson.fromJson(decryptStr.trim(), new TypeToken<List<ChangeCashRecordDataBean>>(){}.getType());
                ChangeCashRecordResponse response = new ChangeCashRecordResponse();
                // An empty list is reported as an error rather than as success with no entries.
                if (changeCashRecordDataBeans != null && changeCashRecordDataBeans.size() > 0) {
                    response.setList(changeCashRecordDataBeans);
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestSuccData(response);
                    }
                } else {
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestErrData(jsonParserException.baseResult);
                    }
                }
            }
        } else {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * 加速豆的划转记录
     * @param requestData4NetListener
     */
    public static void reqDouTransferDetailData(RequestData4NetListener<DouTransferDetailResponse> requestData4NetListener) {
        // List call for the transfer records written by reqTransferAcceleratorDouData.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // Bodyless post; the records come only from the error path, through the private helper.
        RepositoryUtils.post(SUFFIX_DOU_TRANSFER_DETAIL, DouTransferDetailResponse.class).subscribe(response -> {

        }, throwable -> {
            try {
                // Argument types select the private overload, so this call does not recurse into
                // the public method.
                reqDouTransferDetailData(requestData4NetListener, throwable);
            } catch (Exception e) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(throwable);
                }
            }
        });
    }

    /**
     * Same decoding rules as reqMyIncomeDetailData, with DouTransferDetailDataBean elements
     * wrapped in a DouTransferDetailResponse.
     */
    private static void reqDouTransferDetailData(RequestData4NetListener<DouTransferDetailResponse> requestData4NetListener, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException jsonParserException = (JsonParserException) throwable;
            BaseResult baseResult = jsonParserException.baseResult;
            // A null baseResult or an empty encrypt string means the method returns with no
            // listener callback.
            if (baseResult != null && !TextUtils.isEmpty(baseResult.getEncrypt())) {
                String encrypt = baseResult.getEncrypt();
                String decryptStr = EncryptUtils.aesDecrypt(encrypt);
                Gson gson = new Gson();
                List<DouTransferDetailDataBean> douTransferDetailDataBeans = gson.fromJson(decryptStr.trim(), new TypeToken<List<DouTransferDetailDataBean>>(){}.getType());
                DouTransferDetailResponse response = new DouTransferDetailResponse();
                // Success needs at least one record; otherwise onRequestErrData receives the
                // parser's baseResult.
                if (douTransferDetailDataBeans != null && douTransferDetailDataBeans.size() > 0) {
                    response.setList(douTransferDetailDataBeans);
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestSuccData(response);
                    }
                } else {
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestErrData(jsonParserException.baseResult);
                    }
                }
            }
        } else {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * 转换加速豆
     * @param transferAcceleratorDouRequest
     * @param requestData4NetListener
     */
    public static void reqTransferAcceleratorDouData(TransferAcceleratorDouRequest transferAcceleratorDouRequest, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // Plain call: the caller's TransferAcceleratorDouRequest is posted unchanged, and the
        // history it produces is fetched separately with reqDouTransferDetailData.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The BaseResult reply is forwarded on success, and failures use the shared mapping.
        RepositoryUtils.post(SUFFIX_TRANSFER_ACCELERATOR_DOU, transferAcceleratorDouRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 加速收益记录
     * @param transferAcceleratorDouRequest
     * @param requestData4NetListener
     */
    public static void reqAcceleratorIncomeDetailData(TransferAcceleratorDouRequest transferAcceleratorDouRequest, RequestData4NetListener<AcceleratorIncomeDetailResponse> requestData4NetListener) {
        // onLoadStart fires here, but the list is produced only on the error path by
        // reqMyAcceleratorIncomeDetailData.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The response class given to post is AcceleratorIncomeDetailResponse. As with the other
        // list calls, the empty success callback delivers nothing.
        RepositoryUtils.post(SUFFIX_ACCELERATOR_DETAIL_INCOME, AcceleratorIncomeDetailResponse.class).subscribe(response -> {

        }, throwable -> {
            try {
                // Decryption or parsing exceptions from the helper are caught, and the listener
                // receives the original throwable.
                reqMyAcceleratorIncomeDetailData(requestData4NetListener, throwable);
            } catch (Exception e) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(throwable);
                }
            }
        });
    }

    /**
     * Decodes the accelerator income list from an encrypted JsonParserException payload into
     * AcceleratorIncomeDetailBean elements.
     */
    private static void reqMyAcceleratorIncomeDetailData(RequestData4NetListener<AcceleratorIncomeDetailResponse> requestData4NetListener, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException jsonParserException = (JsonParserException) throwable;
            BaseResult baseResult = jsonParserException.baseResult;
            // When there is no encrypt string, no callback follows onLoadStart.
            if (baseResult != null && !TextUtils.isEmpty(baseResult.getEncrypt())) {
                String encrypt = baseResult.getEncrypt();
                String decryptStr = EncryptUtils.aesDecrypt(encrypt);
                Gson gson = new Gson();
                List<AcceleratorIncomeDetailBean> acceleratorIncomeDetailBeans = gson.fromJson(decryptStr.trim(), new TypeToken<List<AcceleratorIncomeDetailBean>>(){}.getType());
                AcceleratorIncomeDetailResponse response = new AcceleratorIncomeDetailResponse();
                // An empty or null list goes to onRequestErrData with the parser's baseResult; a
                // list with entries is wrapped and sent to onRequestSuccData.
                if (acceleratorIncomeDetailBeans != null && acceleratorIncomeDetailBeans.size() > 0) {
                    response.setList(acceleratorIncomeDetailBeans);
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestSuccData(response);
                    }
                } else {
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestErrData(jsonParserException.baseResult);
                    }
                }
            }
        } else {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * 获取用户信息
     * @param requestData4NetListener
     */
    public static void getUserInfoData(RequestData4NetListener<UserInfoResponse> requestData4NetListener) {
        // Fetches the signed-in user's profile and keeps LoginManager in step with the result.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // This is the only call that uses RepositoryUtils.get instead of post.
        RepositoryUtils.get(SUFFIX_USER_INFO, UserInfoResponse.class).subscribe(response -> {
            // The listener runs before the cache is written, so during onRequestSuccData
            // LoginManager still holds the previous user data.
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
            // A non-null response is stored twice: as Gson JSON of the whole UserInfoResponse, and
            // as a LoginResult built from only the uid, nickname and phone.
            if (response != null) {
                Gson gson = new Gson();
                String json = gson.toJson(response);
                LoginManager.getInstance().putUserInfoWithJson(json);
                LoginResult loginResult = new LoginResult();
                // The uid from the response becomes the LoginResult id, so both stores name the
                // same user.
                loginResult.setId(response.getUid());
                loginResult.setNickname(response.getNickname());
                loginResult.setPhone(response.getPhone());
                LoginManager.getInstance().putUserInfo(loginResult);
            } else {
                // A null response clears both stores: the JSON becomes an empty string and the
                // LoginResult a new instance with no fields set.
                LoginManager.getInstance().putUserInfoWithJson("");
                LoginManager.getInstance().putUserInfo(new LoginResult());
            }
        }, throwable -> {
            // Every failure clears the cached user data before the listener is called, so an error
            // callback reading LoginManager sees the cleared state. A temporary network failure
            // therefore also drops the cached profile.
            LoginManager.getInstance().putUserInfoWithJson("");
            LoginManager.getInstance().putUserInfo(new LoginResult());
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 修改昵称
     * @param updateNicknameRequest
     * @param requestData4NetListener
     */
    public static void updateNickanmeData(UpdateNicknameRequest updateNicknameRequest, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // Posts the caller's UpdateNicknameRequest. The nickname cached in LoginManager is not
        // updated here, so it keeps the old value until getUserInfoData runs again.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The BaseResult reply is forwarded on success, and failures use the shared three-way
        // mapping.
        RepositoryUtils.post(SUFFIX_UPDATE_NICKNAME_DATA, updateNicknameRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * 请求历史领取任务列表
     * @param requestData4NetListener
     */
    public static void reqHistoryTasksData4Net(RequestData4NetListener<HistoryTaskResponse> requestData4NetListener) {
        // List call for previously taken tasks; onLoadStart fires before the post.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The response class given to post here is BaseResult. As with the other list calls, the
        // empty success callback delivers nothing, and reqHistoryTasksData builds the list from
        // the error path.
        RepositoryUtils.post(SUFFIX_HISTORY_TASKS, BaseResult.class).subscribe(response -> {

        }, throwable -> {
            try {
                // Exceptions from decrypting or parsing in the helper are caught here, and the
                // original throwable goes to the listener.
                reqHistoryTasksData(requestData4NetListener, throwable);
            } catch (Exception e) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(throwable);
                }
            }
        });
    }

    /**
     * Decodes the task history with HistoryTaskBean elements, following the same rules as the
     * other eight list helpers.
     */
    private static void reqHistoryTasksData(RequestData4NetListener<HistoryTaskResponse> requestData4NetListener, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException jsonParserException = (JsonParserException) throwable;
            BaseResult baseResult = jsonParserException.baseResult;
            // A null baseResult or an empty encrypt string ends the method with no listener
            // callback.
            if (baseResult != null && !TextUtils.isEmpty(baseResult.getEncrypt())) {
                String encrypt = baseResult.getEncrypt();
                String decryptStr = EncryptUtils.aesDecrypt(encrypt);
                Gson gson = new Gson();
                List<HistoryTaskBean> historyTaskBeans = gson.fromJson(decryptStr.trim(), new TypeToken<List<HistoryTaskBean>>(){}.getType());
                HistoryTaskResponse response = new HistoryTaskResponse();
                // A user with no task history gets onRequestErrData rather than an empty
                // successful list.
                if (historyTaskBeans != null && historyTaskBeans.size() > 0) {
                    response.setList(historyTaskBeans);
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestSuccData(response);
                    }
                } else {
                    if (requestData4NetListener != null) {
                        requestData4NetListener.onRequestErrData(jsonParserException.baseResult);
                    }
                }
            }
        } else {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * 领取任务
     * @param joinTaskRequest
     * @param requestData4NetListener
     */
    public static void reqJoinTaskWithNo(JoinTaskRequest joinTaskRequest, RequestData4NetListener<BaseResult> requestData4NetListener) {
        // Plain call: the JoinTaskRequest is posted unchanged, and the BaseResult reply or its
        // mapped error goes to the listener. The task history is not refreshed here, so showing
        // the new task needs a separate reqHistoryTasksData4Net call.
        if (requestData4NetListener != null) {
            requestData4NetListener.onLoadStart();
        }
        // The success path forwards the reply without checking its content, so any server-side
        // rejection carried inside a successful BaseResult must be read by the caller.
        RepositoryUtils.post(SUFFIX_JOIN_TASK_WITH_NO, joinTaskRequest, BaseResult.class).subscribe(response -> {
            if (requestData4NetListener != null) {
                requestData4NetListener.onRequestSuccData(response);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (requestData4NetListener != null) {
                    requestData4NetListener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

}
