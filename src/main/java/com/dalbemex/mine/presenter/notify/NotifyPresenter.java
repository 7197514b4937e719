/*
 * Drives the message-notification screens by asking a NotifyModelImpl view model for the message
 * list, message details, read-all and unread count, then reporting to a view callback. The two
 * constructors serve two hosts. MessagesNotifyActivity supplies a NotifyIView, used by the list,
 * detail and read-all calls. MineFragment supplies a NotifyRedSpotView, used only by
 * getUnReadNotify. Each constructor fills just one of the two view fields. Calls that show the
 * blocking LoadDialog dismiss it first on both success and error. Errors toast the server message
 * for a ResponseException, otherwise a generic failure string.
 */
package com.dalbemex.mine.presenter.notify;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.mine.model.notify.NotifyModel;
import com.dalbemex.mine.model.notify.impl.NotifyModelImpl;
import com.dalbemex.mine.repository.notify.bean.request.NotifyDetailsRequest;
import com.dalbemex.mine.repository.notify.bean.request.NotifyRequest;
import com.dalbemex.mine.repository.notify.bean.response.NotifyResponse;
import com.dalbemex.mine.repository.notify.bean.response.UnreadNotifyResponse;
import com.dalbemex.mine.ui.activity.MessagesNotifyActivity;
import com.dalbemex.mine.ui.fragment.MineFragment;
import com.dalbemex.mine.view.notify.NotifyIView;
import com.dalbemex.mine.view.notify.NotifyRedSpotView;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.google.gson.JsonSyntaxException;
import com.ixlator.component.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 *  消息通知逻辑层
 */

public class NotifyPresenter extends BasePresenter {
    /**
     * Used to show the loading dialog and read string resources; in the fragment constructor it
     * comes from fragment.getActivity().
     */
    private Activity mActivity;
    private NotifyModel notifyModel;
    /**
     * Set only by the MineFragment constructor; null when the presenter is built from the
     * activity.
     */
    private NotifyRedSpotView spotView;
    /**
     * Set only by the MessagesNotifyActivity constructor; null when the presenter is built from
     * the fragment.
     */
    private NotifyIView iView;

    public NotifyPresenter(MessagesNotifyActivity activity,WeakReference<NotifyIView> weakReference) {
        this.mActivity=activity;
        // Scoped to the activity, so presenters created for the same activity share one
        // NotifyModelImpl.
        notifyModel= ViewModelProviders.of(activity).get(NotifyModelImpl.class);
        // The view is taken out of the weak reference once, here, and then held in the field.
        iView=weakReference.get();
    }

    public NotifyPresenter(MineFragment fragment, WeakReference<NotifyRedSpotView> weakReference) {
        this.mActivity=fragment.getActivity();
        // Scoped to the fragment rather than its activity, so this model instance is separate from
        // the one the activity constructor obtains.
        notifyModel= ViewModelProviders.of(fragment).get(NotifyModelImpl.class);
        spotView=weakReference.get();
    }

    /**
     * status and pageNo go into the request; isLoadMore is never sent and is only handed back to
     * the view along with the result.
     */
    public void getNotifyList(String status, int pageNo,boolean isLoadMore){
        NotifyRequest request=new NotifyRequest();
        request.setStatus(status);
        request.setPageNo(pageNo);
        LoadDialog.show(mActivity);
        notifyModel.messageList(request).subscribe(new Action1<NotifyResponse>() {
            @Override
            public void call(NotifyResponse notifyResponse) {
                LoadDialog.dismiss(mActivity);
                // The third argument flags an empty page: true when the message list is null or
                // empty according to RegexUtils.isNullOrEmpty, for example a page with zero
                // messages.
                iView.onNotifyList(notifyResponse.getMessages(),isLoadMore,RegexUtils.isNullOrEmpty(notifyResponse.getMessages()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadDialog.dismiss(mActivity);
                // Every error branch still calls onNotifyList with an empty list and the empty
                // flag set, so the view receives exactly one list callback per request.
                if (throwable instanceof ResponseException){
                    String msg=((ResponseException)throwable).baseResult.getMsg();
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),msg,Toast.LENGTH_LONG).show();
                    iView.onNotifyList(new ArrayList<>(),isLoadMore,true);
                }else if (throwable instanceof JsonSyntaxException){
                    iView.onNotifyList(new ArrayList<>(),isLoadMore,true);
                }else {
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),mActivity.getString(R.string.text_please_request_failure),Toast.LENGTH_LONG).show();
                    iView.onNotifyList(new ArrayList<>(),isLoadMore,true);
                }
            }
        });
    }

    public void getNotifyDetails(String messageId){
        NotifyDetailsRequest request=new NotifyDetailsRequest();
        request.setMessage_id(messageId);
        LoadDialog.show(mActivity);
        // The raw BaseResult goes to the view; none of its fields are read here.
        notifyModel.messageDetails(request).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                LoadDialog.dismiss(mActivity);
                iView.onNotifyDetails(baseResult);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadDialog.dismiss(mActivity);
                if (throwable instanceof ResponseException){
                    String msg=((ResponseException)throwable).baseResult.getMsg();
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),msg,Toast.LENGTH_LONG).show();
                }else {
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),mActivity.getString(R.string.text_please_request_failure),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void readAll(){
        LoadDialog.show(mActivity);
        // onReadAllSuccess runs for any successful emission; the BaseResult content is not
        // inspected.
        notifyModel.readAllNotify().subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                LoadDialog.dismiss(mActivity);
                iView.onReadAllSuccess();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadDialog.dismiss(mActivity);
                if (throwable instanceof ResponseException){
                    String msg=((ResponseException)throwable).baseResult.getMsg();
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),msg,Toast.LENGTH_LONG).show();
                }else {
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),mActivity.getString(R.string.text_please_request_failure),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * No loading dialog is shown for this call, and its result goes to spotView, which only the
     * MineFragment constructor sets.
     */
    public void getUnReadNotify(){
        notifyModel.unreadMessageCount().subscribe(new Action1<UnreadNotifyResponse>() {
            @Override
            public void call(UnreadNotifyResponse unreadNotifyResponse) {
                // Any non-zero count shows the spot: 3 unread gives true, 0 gives false.
                spotView.showRedSpot(unreadNotifyResponse.getUnReadCount()==0?false:true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the spot is left as it was and only a toast appears.
                if (throwable instanceof ResponseException){
                    String msg=((ResponseException)throwable).baseResult.getMsg();
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),msg,Toast.LENGTH_LONG).show();
                }else {
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),mActivity.getString(R.string.text_please_request_failure),Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
