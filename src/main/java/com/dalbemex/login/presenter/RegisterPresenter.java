/*
 * Drives the registration screens: creating an account, sending an SMS verification code with a
 * resend countdown, and checking whether a phone number is already registered. Each action builds
 * a request, hands it to the activity-scoped RegisterModelImpl and subscribes, reporting progress
 * through a LoadListener and errors through toasts. After a successful SMS send, a 290-second
 * CountDownTimer feeds the remaining seconds to the view until it finishes, and onDestroy cancels
 * it. register uses the listener given to the second constructor, while sendSms and exist take
 * their listener as an argument and use the activity and view from the first constructor.
 */
package com.dalbemex.login.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.login.model.RegisterIModel;
import com.dalbemex.login.model.impl.RegisterModelImpl;
import com.dalbemex.login.repository.bean.request.RegisterRequest;
import com.dalbemex.login.ui.RegisterActivity;
import com.dalbemex.login.view.RegisterIView;
import com.dalbemex.mine.repository.user.bean.request.SelectExistRequest;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;
import com.ixlator.component.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;

public class RegisterPresenter extends BasePresenter {

    private RegisterIModel mRegisterModel;
    /**
     * Created lazily on the first successful SMS send and set back to null when stopped, so a new
     * timer is built if one is needed after destroy.
     */
    private CountTime mCountTime = null;

    private RegisterIView mIView;
    private RegisterActivity mActivity;
    private LoadListener loadListener;

    public RegisterPresenter(RegisterActivity mActivity, WeakReference<RegisterIView> mIView) {
        // Only the referent is kept: the WeakReference is unwrapped once here, and the view is
        // held strongly from then on.
        this.mIView = mIView.get();
        this.mActivity = mActivity;
        mRegisterModel = ViewModelProviders.of(mActivity).get(RegisterModelImpl.class);
    }

    public RegisterPresenter(BaseActivity activity,LoadListener loadListener) {
        this.loadListener = loadListener;
        mRegisterModel = ViewModelProviders.of(activity).get(RegisterModelImpl.class);
    }

    public void register(String phone,
                         String nickname,
                         String password,
                         String region,
                         String inviteCode,
                         String smsCode) {
        RegisterRequest mFormRegisterRequest = new RegisterRequest();
        mFormRegisterRequest.setPhone(phone);
        mFormRegisterRequest.setNickname(nickname);
        mFormRegisterRequest.setPassword(EncryptUtils.mD5Encrypt(password));
        mFormRegisterRequest.setRegion(region);
        mFormRegisterRequest.setSmsCode(smsCode);
        mFormRegisterRequest.setInviteCode(inviteCode);
        // onLoadStart fires before subscribing, but onLoadFinish fires only on success. On error
        // the listener gets no finish call, and the toast is the only signal.
        loadListener.onLoadStart();
        mRegisterModel.register(loadListener,mFormRegisterRequest).subscribe(result -> {
            loadListener.onLoadFinish(result);
        }, throwable -> {
            // A ResponseException shows the server's message as it is; any other throwable shows
            // the generic request-failure text.
            LoadDialog.dismiss(mActivity);
            if (throwable instanceof ResponseException) {
                ResponseException responseException = (ResponseException) throwable;
                String msg = responseException.baseResult.getMsg();
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),
                        AcceleratorApplication.getContext().getApplicationContext().getString(R.string.text_please_request_failure),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Status code for which exist shows the server's message, or the text_account_exist string
     * when that message is empty.
     */
    public static final int STATUS_VERITY_FAIL = 604;

    public void sendSms(String region, String phone, String type,LoadListener loadListener) {
        loadListener.onLoadStart();
        // The SMS flow drives the LoadDialog itself as well as calling the listener.
        LoadDialog.show(mActivity);
        mRegisterModel.sendSMS(region, phone, type).subscribe(sendSMSResponse -> {
            loadListener.onLoadFinish(sendSMSResponse);
            LoadDialog.dismiss(mActivity);
            // The countdown begins only after the server accepts the send, so a failed request
            // leaves the resend timer untouched.
            starCountTime();
            ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),mActivity.getString(R.string.text_send_sms_success),Toast.LENGTH_LONG).show();
        }, throwable -> {
            LoadDialog.dismiss(mActivity);
            if (throwable instanceof ResponseException) {
                ResponseException responseException = (ResponseException) throwable;
                int status = responseException.baseResult.getStatus();
                String msg = responseException.baseResult.getMsg();
                // An empty server message falls back to the text_send_sms_often string; a
                // non-empty one is shown as sent.
                if (!TextUtils.isEmpty(msg)){
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }else{
                    ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show();
                }
            } else {
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(),mActivity.getString(R.string.text_please_request_failure),Toast.LENGTH_LONG).show();
            }
        });
    }

    public void exist(String phone,LoadListener loadListener) {
        // The listener is optional here: null skips both the start and the finish notifications,
        // leaving only the error toasts.
        if (loadListener != null) {
            loadListener.onLoadStart();
        }
        SelectExistRequest mSelectExistRequest = new SelectExistRequest();
        mSelectExistRequest.setPhone(phone);
        mRegisterModel.exist(mSelectExistRequest).subscribe(baseResult ->{
            if (loadListener != null) {
                loadListener.onLoadFinish(baseResult);
            }
        }, throwable -> {
            if (throwable instanceof ResponseException) {
                ResponseException responseException = (ResponseException) throwable;
                int status = responseException.baseResult.getStatus();
                String msg = responseException.baseResult.getMsg();
                // For status 604 with an empty msg, text_account_exist is shown; any other status
                // shows msg directly, even if it is empty.
                if (status == STATUS_VERITY_FAIL){
                    if (!TextUtils.isEmpty(msg)){
                        ToastUtils.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                    }else{
                        ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_account_exist), Toast.LENGTH_LONG).show();
                    }
                }else{
                    ToastUtils.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                }
            } else {
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Cancelling here stops further onTick calls from reaching the view after the screen is
        // gone.
        stopCountTime();
    }

    private void starCountTime() {
        if (mCountTime == null) {
            // 250 * 1000 + 40000 is 290000 ms, a 290-second countdown that ticks once every 1000
            // ms. Calling start() on an existing timer restarts it from the full length.
            mCountTime = new CountTime(250 * 1000 + 40000, 1000);
        }
        mCountTime.start();
    }

    private void stopCountTime() {
        if (mCountTime != null) {
            mCountTime.cancel();
            mCountTime = null;
        }
    }

    /**
     * Bridges CountDownTimer callbacks to the view, turning the remaining milliseconds into whole
     * seconds.
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division truncates, so 12500 ms left gives 12 and 999 ms gives 0.
            long second = l / 1000;
            mIView.onSendSMSTick(second);
        }

        @Override
        public void onFinish() {
            // Runs once when the full 290 seconds pass without a cancel.
            mIView.onSendSmsFinish();
        }
    }
}
