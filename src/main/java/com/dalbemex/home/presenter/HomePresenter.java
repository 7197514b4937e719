/*
 * Loads home-screen data through HomeModelImpl and reports each result to a
 * RequestData4NetListener and to the HomeIView. Every public request method calls onLoadStart on a
 * non-null listener, then subscribes to the model's stream; most of them close the view's refresh
 * layout on either outcome, and some show and hide LoadDialog around the call. For shopping,
 * banner, broadcast, task list and start-duobao requests the success handler forwards nothing, and
 * data reaches the listener only when the stream fails with a JsonParserException whose BaseResult
 * holds encrypted text, which a private helper decrypts with EncryptUtils.aesDecrypt and parses
 * with Gson into a typed list. Other failures become the BaseResult carried by ResponseException
 * or JsonParserException, or a new empty BaseResult for anything else. A static upload helper
 * shows and hides the dialog on an activity's UI thread.
 */
package com.dalbemex.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalbemex.home.interf.RequestData4NetListener;
import com.dalbemex.home.model.impl.HomeModelImpl;
import com.dalbemex.home.repository.bean.BannerListData;
import com.dalbemex.home.repository.bean.reponse.BannerResponse;
import com.dalbemex.home.repository.bean.reponse.BroadcastResponse;
import com.dalbemex.home.repository.bean.reponse.DuobaoStartBean;
import com.dalbemex.home.repository.bean.reponse.ShoppingResponse;
import com.dalbemex.home.repository.bean.reponse.StartDuobaoResponse;
import com.dalbemex.home.repository.bean.reponse.TaskDataBean;
import com.dalbemex.home.repository.bean.reponse.TaskListResponse;
import com.dalbemex.home.repository.bean.request.BroadcastBean;
import com.dalbemex.home.repository.bean.request.CreatePayOrderRequest;
import com.dalbemex.home.repository.bean.request.DouPayRequest;
import com.dalbemex.home.repository.bean.request.DuiJiangRequest;
import com.dalbemex.home.repository.bean.request.DuobaoRequest;
import com.dalbemex.home.repository.bean.request.PayAfterRequest;
import com.dalbemex.home.repository.bean.request.ShoppingDataBean;
import com.dalbemex.home.repository.bean.request.UploadTaskRequest;
import com.dalbemex.home.view.HomeIView;
import com.dalbemex.kernel.BaseApplication;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.AbsUploadFile;
import com.dalbemex.kernel.network.JsonParserException;
import com.dalbemex.kernel.network.RepositoryUtils;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.kernel.network.UploadFileListener;
import com.dalbemex.kernel.network.UploadFileResponse;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlator.component.base.presenter.BasePresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeIView> {
    /**
     * View taken once from the weak reference in the constructor; every closeRefreshLayout call
     * below goes to this instance.
     */
    private HomeIView mIView;
    /**
     * Model that builds the request streams; created with the application context, not the one
     * passed in.
     */
    private HomeModelImpl mHomeModelImpl;
    /**
     * Context used for LoadDialog and toasts in the instance methods.
     */
    private Context mContext;

    public HomePresenter(Context context, WeakReference<HomeIView> weakReference) {
        super();
        // The weak reference is read only here, so the presenter keeps whichever view existed at
        // construction, and a cleared reference leaves mIView null.
        mIView = weakReference.get();
        mContext         = context;
        mHomeModelImpl = new HomeModelImpl(BaseApplication.getContext());
    }


    /**
     * The success handler only closes the refresh layout; the shopping list reaches the listener
     * through reqShoppingData in the error handler.
     */
    public void reqShoppingData4Net(RequestData4NetListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        mHomeModelImpl.reqShoppingData().subscribe(response -> {
            mIView.closeRefreshLayout();
        }, throwable -> {
            // The listener is told before the refresh layout closes, the reverse of the order in
            // the rule-data request.
            reqShoppingData(listener, throwable);
            mIView.closeRefreshLayout();
        });
    }

    /**
     * 请求夺宝规则
     *
     * @param listener
     */
    public void reqDuoabaoRuleData4Net(RequestData4NetListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        // Rule data is forwarded as the raw response, with no decrypt step, and the success branch
        // calls the listener without the null check used elsewhere, so a listener is required when
        // the request succeeds.
        mHomeModelImpl.reqDuobaoRuleData().subscribe(response -> {
            mIView.closeRefreshLayout();
            listener.onRequestSuccData(response);
        }, throwable -> {
            mIView.closeRefreshLayout();
            // Error mapping shared by most methods: a ResponseException or JsonParserException
            // hands over its own baseResult, and any other throwable, such as a network error,
            // yields a new empty BaseResult.
            if (throwable instanceof ResponseException) {
                if (listener != null) {
                    listener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if (throwable instanceof JsonParserException) {
                if (listener != null) {
                    listener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (listener != null) {
                    listener.onRequestErrData(new BaseResult());
                }
            }
        });

    }


    /**
     * Static, so no presenter is needed; the activity only supplies the UI thread for the dialog,
     * while the listener callbacks run on whatever thread the upload callbacks arrive on.
     */
    public static void uploadFile2Server(final Activity mActivity, File file, UploadFileListener listener) {
        RepositoryUtils.aSyncUploadFile2Server(file, new AbsUploadFile() {
            @Override
            public void uploadFileStart() {
                // Showing is posted to the UI thread, so listener.uploadFileStart may run before
                // the dialog is actually on screen.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadDialog.show(mActivity);
                    }
                });
                listener.uploadFileStart();
            }

            @Override
            public void uploadFileError(BaseResult baseResult) {
                // Each outcome dismisses the dialog first, so error, exception and success all end
                // the loading state before the listener is told.
                dismissDialog(mActivity);
                listener.uploadFileError(baseResult);
            }

            @Override
            public void uploadFileException(Exception error) {
                dismissDialog(mActivity);
                listener.uploadFileException(error);
            }

            @Override
            public void uploadFileSucc(UploadFileResponse response) {
                dismissDialog(mActivity);
                listener.uploadFileSucc(response);
            }
        });
    }

    /**
     * Posts the dismissal to the activity's UI thread but hands LoadDialog the application context
     * rather than the activity that was used to show it.
     */
    private static void dismissDialog(final  Activity mActivity){

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadDialog.dismiss(BaseApplication.getContext());
            }
        });

    }

    /**
     * Neither handler closes the refresh layout; the task list is delivered only through
     * requestTaskListData from the error handler.
     */
    public void getTaskListData(RequestData4NetListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        mHomeModelImpl.getTaskListData().subscribe(taskListResponse -> {
        }, throwable -> {
            requestTaskListData(listener, throwable);
        });
    }


    /**
     * Takes the failure as Object rather than Throwable; otherwise it follows the same
     * decrypt-and-parse steps as the other list helpers.
     */
    private void requestTaskListData(RequestData4NetListener listener, Object t) {
        List<TaskDataBean> list;
        Gson gson = new Gson();
        if (t instanceof ResponseException) {
            if (listener != null) {
                listener.onRequestErrData(((ResponseException) t).baseResult);
            }
        } else if (t instanceof JsonParserException) {
            JsonParserException exception  = (JsonParserException) t;
            BaseResult baseResult = exception.baseResult;
            // When baseResult is null or its encrypted text is empty, none of the branches below
            // runs and the listener receives no callback at all.
            if(baseResult!=null&&!TextUtils.isEmpty(baseResult.getEncrypt())){
                String taskListData = baseResult.getEncrypt();
                // The decrypted text is trimmed before parsing so surrounding whitespace does not
                // reach Gson.
                String JsonStr = EncryptUtils.aesDecrypt(taskListData);
                // The anonymous TypeToken subclass keeps the generic element type available at
                // runtime, so Gson builds TaskDataBean objects instead of generic maps.
                list = gson.fromJson(JsonStr.trim(), new TypeToken<List<TaskDataBean>>() {
                }.getType());
                TaskListResponse taskListResponse = new TaskListResponse();
                // A null or empty list counts as failure: for example, text that decrypts to "[]"
                // parses to size 0, and the listener gets the exception's BaseResult instead of a
                // TaskListResponse.
                if(list!=null&&list.size()>0){
                    taskListResponse.setList(list);
                    if(listener!=null){
                        listener.onRequestSuccData(taskListResponse);
                    }
                }else{
                    if(listener!=null){
                        listener.onRequestErrData(exception.baseResult);
                    }
                }
            }

        } else {
            if (listener != null) {
                listener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * Shows LoadDialog before onLoadStart, the reverse of reqCreateOrderData4Net; both handlers
     * dismiss it before the listener hears anything.
     */
    public void uploadTaskData(UploadTaskRequest requestB, RequestData4NetListener listener) {
        LoadDialog.show(mContext);
        if (listener != null) {
            listener.onLoadStart();
        }
        // The success branch calls the listener without a null check, so callers must pass one.
        mHomeModelImpl.uploadTaskData(requestB).subscribe(response -> {
            mIView.closeRefreshLayout();
            LoadDialog.dismiss(mContext);
            listener.onRequestSuccData(response);
        }, throwable -> {
            mIView.closeRefreshLayout();
            LoadDialog.dismiss(mContext);
            if (throwable instanceof ResponseException) {
                ResponseException exception  = (ResponseException) throwable;
                // The server message from the exception's BaseResult is toasted first, then the
                // same BaseResult goes to the listener.
                String msg = exception.baseResult.getMsg();
                ToastUtils.shortToast(mContext,msg);
                if (listener != null) {
                    listener.onRequestErrData(exception.baseResult);
                }
            } else if(throwable instanceof JsonParserException){
                if (listener != null) {
                    listener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            }else {
                if (listener != null) {
                    listener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * Same flow as uploadTaskData, including the toast on ResponseException, but with no
     * LoadDialog, so any loading indicator is up to the caller.
     */
    public void uploadPayAfterOrder(PayAfterRequest requestB, RequestData4NetListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        mHomeModelImpl.uploadPayAfterData(requestB).subscribe(response -> {
            mIView.closeRefreshLayout();
            listener.onRequestSuccData(response);
        }, throwable -> {
            mIView.closeRefreshLayout();
            if (throwable instanceof ResponseException) {
                ResponseException exception  = (ResponseException) throwable;
                String msg = exception.baseResult.getMsg();
                ToastUtils.shortToast(mContext,msg);
                if (listener != null) {
                    listener.onRequestErrData(exception.baseResult);
                }
            } else if(throwable instanceof JsonParserException){
                if (listener != null) {
                    listener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            }else {
                if (listener != null) {
                    listener.onRequestErrData(new BaseResult());
                }
            }
        });
    }


    /**
     * Follows the pay-after flow: the response is forwarded unchanged, and a ResponseException
     * shows its message as a toast before reaching the listener.
     */
    public void reqDouPayData4Net(DouPayRequest douPayRequest, RequestData4NetListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        mHomeModelImpl.reqDouPayData(douPayRequest).subscribe(response -> {
            mIView.closeRefreshLayout();
            listener.onRequestSuccData(response);
        }, throwable -> {
            mIView.closeRefreshLayout();
            if (throwable instanceof ResponseException) {
                ResponseException exception  = (ResponseException) throwable;
                String msg = exception.baseResult.getMsg();
                ToastUtils.shortToast(mContext,msg);
                if (listener != null) {
                    listener.onRequestErrData(exception.baseResult);
                }
            } else if(throwable instanceof JsonParserException){
                if (listener != null) {
                    listener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            }else {
                if (listener != null) {
                    listener.onRequestErrData(new BaseResult());
                }
            }
        });
    }


    /**
     * 请求创建订单
     * @param request
     * @param listener
     */
    public void reqCreateOrderData4Net(CreatePayOrderRequest request, RequestData4NetListener listener) {
        // onLoadStart fires before the dialog is shown, and both outcomes close the refresh layout
        // and dismiss the dialog before the listener is called.
        if (listener != null) {
            listener.onLoadStart();
        }
        LoadDialog.show(mContext);
        mHomeModelImpl.reqCreateOrderData(request).subscribe(response -> {
            mIView.closeRefreshLayout();
            LoadDialog.dismiss(mContext);
            listener.onRequestSuccData(response);
        }, throwable -> {
            mIView.closeRefreshLayout();
            LoadDialog.dismiss(mContext);
            // Errors here go to the listener without a toast, unlike the upload and pay methods.
            if (throwable instanceof ResponseException) {
                if (listener != null) {
                    listener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if(throwable instanceof JsonParserException) {
                if (listener != null) {
                    listener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (listener != null) {
                    listener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * Forwards the redemption response unchanged; failures use the shared mapping with no toast
     * and no dialog.
     */
    public void reqDuoabaoDuijiangData4Net(DuiJiangRequest duoabaoRequest, RequestData4NetListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        mHomeModelImpl.reqDuobaoDuijiangData(duoabaoRequest).subscribe(response -> {
            mIView.closeRefreshLayout();
            listener.onRequestSuccData(response);
        }, throwable -> {
            mIView.closeRefreshLayout();
            if (throwable instanceof ResponseException) {
                if (listener != null) {
                    listener.onRequestErrData(((ResponseException) throwable).baseResult);
                }
            } else if(throwable instanceof JsonParserException) {
                if (listener != null) {
                    listener.onRequestErrData(((JsonParserException) throwable).baseResult);
                }
            } else {
                if (listener != null) {
                    listener.onRequestErrData(new BaseResult());
                }
            }
        });
    }

    /**
     * The refresh layout is never touched here; only LoadDialog brackets the request.
     */
    public void reqStartDuobaoData4Net(DuobaoRequest duobaoRequest, RequestData4NetListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        LoadDialog.show(mContext);
        // Nothing is forwarded on success; the start-duobao list arrives only through
        // reqStartDuobaoData.
        mHomeModelImpl.reqDuobaoStartData(duobaoRequest).subscribe(response -> {
            LoadDialog.dismiss(mContext);
        }, throwable -> {
            // The dialog is dismissed before the helper runs, so the listener always sees it
            // closed.
            LoadDialog.dismiss(mContext);
            reqStartDuobaoData(listener, throwable);
        });
    }

    /**
     * Decodes the start-duobao list from a JsonParserException; a ResponseException or any other
     * throwable goes straight to onRequestErrData.
     */
    private void reqStartDuobaoData(RequestData4NetListener listener, Throwable throwable) {
        List<DuobaoStartBean> list;
        Gson gson = new Gson();
        if (throwable instanceof ResponseException) {
            if (listener != null) {
                listener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException exception  = (JsonParserException) throwable;
            BaseResult baseResult = exception.baseResult;
            // A null BaseResult or empty encrypted text falls through without any listener call.
            if(baseResult!=null&&!TextUtils.isEmpty(baseResult.getEncrypt())){
                String startDuobaoData = baseResult.getEncrypt();
                String JsonStr = EncryptUtils.aesDecrypt(startDuobaoData);
                // Gson parses the trimmed plaintext as a JSON array of DuobaoStartBean; a list
                // with at least one element is wrapped in a StartDuobaoResponse.
                list = gson.fromJson(JsonStr.trim(), new TypeToken<List<DuobaoStartBean>>() {
                }.getType());
                StartDuobaoResponse startDuobaoResponse = new StartDuobaoResponse();
                // An empty result, such as "[]" giving size 0, is reported as an error carrying
                // the exception's BaseResult.
                if(list!=null&&list.size()>0){
                    startDuobaoResponse.setList(list);
                    if(listener!=null){
                        listener.onRequestSuccData(startDuobaoResponse);
                    }
                }else{
                    if(listener!=null){
                        listener.onRequestErrData(exception.baseResult);
                    }
                }
            }

        } else {
            if (listener != null) {
                listener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * Decodes the shopping list carried inside a JsonParserException; called from the error
     * handler of reqShoppingData4Net.
     */
    private void reqShoppingData(RequestData4NetListener listener, Throwable throwable) {
        List<ShoppingDataBean> list;
        Gson gson = new Gson();
        if (throwable instanceof ResponseException) {
            if (listener != null) {
                listener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException exception  = (JsonParserException) throwable;
            BaseResult baseResult = exception.baseResult;
            // Without encrypted text the method ends silently, leaving the listener after
            // onLoadStart with no further callback.
            if(baseResult!=null&&!TextUtils.isEmpty(baseResult.getEncrypt())){
                String shoppingData = baseResult.getEncrypt();
                String JsonStr = EncryptUtils.aesDecrypt(shoppingData);
                // Trimming before parsing keeps surrounding whitespace in the decrypted text away
                // from Gson.
                list = gson.fromJson(JsonStr.trim(), new TypeToken<List<ShoppingDataBean>>() {
                }.getType());
                ShoppingResponse shoppingResponse = new ShoppingResponse();
                // Only a list with at least one item is reported as success, wrapped in a
                // ShoppingResponse; an empty or null list returns the exception's BaseResult as an
                // error.
                if(list!=null&&list.size()>0){
                    shoppingResponse.setList(list);
                    if (listener != null) {
                        listener.onRequestSuccData(shoppingResponse);
                    }
                }else{
                    if (listener != null) {
                        listener.onRequestErrData(exception.baseResult);
                    }
                }
            }

        } else {
            if (listener != null) {
                listener.onRequestErrData(new BaseResult());
            }
        }
    }

    /**
     * Like the shopping request, the success handler only closes the refresh layout, and banners
     * reach the listener through reqBannerData.
     */
    public void reqBannerData4Net(RequestData4NetListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        mHomeModelImpl.reqBannerData().subscribe(response -> {
            mIView.closeRefreshLayout();
        }, throwable -> {
            // The helper runs before the refresh layout closes, so the listener sees banners or
            // the error while the layout is still refreshing.
            reqBannerData(listener, throwable);
            mIView.closeRefreshLayout();
        });
    }

    /**
     * Decrypts and parses the banner list from a JsonParserException, following the same steps as
     * the shopping helper.
     */
    private void reqBannerData(RequestData4NetListener listener, Throwable throwable) {
        List<BannerListData> list;
        Gson gson = new Gson();
        if (throwable instanceof ResponseException) {
            if (listener != null) {
                listener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException exception  = (JsonParserException) throwable;
            BaseResult baseResult = exception.baseResult;
            // A null BaseResult or empty encrypted text ends the method without notifying the
            // listener.
            if(baseResult!=null&&!TextUtils.isEmpty(baseResult.getEncrypt())){
                String bannerData = baseResult.getEncrypt();
                String JsonStr = EncryptUtils.aesDecrypt(bannerData);
                list = gson.fromJson(JsonStr.trim(), new TypeToken<List<BannerListData>>() {
                }.getType());
                BannerResponse bannerResponse = new BannerResponse();
                // For example, a decrypted array of two banners gives size 2 and the listener gets
                // a BannerResponse holding both; size 0 yields an error with the exception's
                // BaseResult.
                if(list!=null&&list.size()>0){
                    bannerResponse.setList(list);
                    if(listener!=null){
                        listener.onRequestSuccData(bannerResponse);
                    }
                }else{
                    if(listener!=null){
                        listener.onRequestErrData(exception.baseResult);
                    }
                }
            }

        } else {
            if (listener != null) {
                listener.onRequestErrData(new BaseResult());
            }
        }
    }


    /**
     * Broadcast items reach the listener only through reqBroadcastData in the error handler; the
     * success handler closes the refresh layout and forwards nothing.
     */
    public void reqBroadcastData4Net(RequestData4NetListener listener) {
        if (listener != null) {
            listener.onLoadStart();
        }
        mHomeModelImpl.reqBroadCastData().subscribe(response -> {
            mIView.closeRefreshLayout();
        }, throwable -> {
            reqBroadcastData(listener, throwable);
            mIView.closeRefreshLayout();
        });
    }

    /**
     * Turns a JsonParserException carrying encrypted text into a BroadcastResponse; other
     * throwables get the shared error mapping.
     */
    private void reqBroadcastData(RequestData4NetListener listener, Throwable throwable) {
        List<BroadcastBean> list;
        Gson gson = new Gson();
        if (throwable instanceof ResponseException) {
            if (listener != null) {
                listener.onRequestErrData(((ResponseException) throwable).baseResult);
            }
        } else if (throwable instanceof JsonParserException) {
            JsonParserException exception  = (JsonParserException) throwable;
            BaseResult baseResult = exception.baseResult;
            // If the BaseResult is null or holds no encrypted text, no callback is made.
            if(baseResult!=null&&!TextUtils.isEmpty(baseResult.getEncrypt())){
                String broadcastData = baseResult.getEncrypt();
                String JsonStr = EncryptUtils.aesDecrypt(broadcastData);
                // The trimmed plaintext must be a JSON array of BroadcastBean; Gson uses the
                // TypeToken to keep that element type.
                list = gson.fromJson(JsonStr.trim(), new TypeToken<List<BroadcastBean>>() {
                }.getType());
                BroadcastResponse broadcastResponse = new BroadcastResponse();
                // A non-empty list is reported as success; a null or empty one reports the
                // exception's BaseResult as an error.
                if(list!=null&&list.size()>0){
                    broadcastResponse.setList(list);
                    if(listener!=null){
                        listener.onRequestSuccData(broadcastResponse);
                    }
                }else{
                    if(listener!=null){
                        listener.onRequestErrData(exception.baseResult);
                    }
                }
            }

        } else {
            if (listener != null) {
                listener.onRequestErrData(new BaseResult());
            }
        }
    }
}
