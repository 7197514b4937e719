/*
 * Runs the wallet screens' requests and sends each result back to the screen that asked for it.
 * Each constructor ties the presenter to one host screen and one view callback, and gets a
 * WalletModelImpl through ViewModelProviders scoped to that activity or fragment. Most methods
 * show LoadDialog, subscribe to a model observable, dismiss the dialog on both success and error,
 * then pass the result to the view or show a toast. Only the view field set by the chosen
 * constructor is non-null. A successful SMS send starts a 50-second countdown that reports to
 * SMSIView, and onDestroy cancels it.
 */
package com.dalbemex.wallet.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.mine.view.user.UserSMSIView;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.dalbemex.wallet.model.WalletModel;
import com.dalbemex.wallet.model.impl.WalletModelImpl;
import com.dalbemex.wallet.ui.activity.ProfitBillActivity;
import com.dalbemex.wallet.ui.activity.WithdrawActivity;
import com.dalbemex.wallet.ui.fragment.BillDeatilFragment;
import com.dalbemex.wallet.ui.fragment.TreasureFragment;
import com.dalbemex.wallet.view.WalletBillView;
import com.dalbemex.wallet.view.WalletView;
import com.ixlator.component.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WalletPresenter extends BasePresenter {
    /**
     * Used to show and dismiss the dialog, read strings and show toasts; in the fragment
     * constructors it comes from getActivity(), so it is null if the fragment is not attached yet.
     */
    private Activity mActivity;
    private WalletModel walletModel;
    private WalletBillView walletBillView;
    private WalletView walletView;
    /**
     * Created on the first successful SMS send and reset to null by stopCountTime, so a later send
     * builds a new timer.
     */
    private CountTime mCountTime = null;
    private UserSMSIView SMSIView;

    /**
     * Only this constructor sets SMSIView, so sendSms and veritySms need it; get() is read once
     * here and the stored value is used from then on.
     */
    public WalletPresenter(WithdrawActivity activity, WeakReference<UserSMSIView> smsiView) {
        super();
        this.mActivity = activity;
        this.walletModel = ViewModelProviders.of(activity).get(WalletModelImpl.class);
        SMSIView = smsiView.get();
    }

    /**
     * Sets only walletBillView, for getBillList; the model is scoped to the activity.
     */
    public WalletPresenter(ProfitBillActivity activity, WeakReference<WalletBillView> billView) {
        super();
        this.mActivity = activity;
        this.walletModel = ViewModelProviders.of(activity).get(WalletModelImpl.class);
        this.walletBillView = billView.get();
    }

    public WalletPresenter(BillDeatilFragment fragment, WeakReference<WalletBillView> billView) {
        super();
        this.mActivity = fragment.getActivity();
        // Scoped to the fragment, so this model is separate from the host activity's model.
        this.walletModel = ViewModelProviders.of(fragment).get(WalletModelImpl.class);
        this.walletBillView = billView.get();
    }

    /**
     * Only this constructor sets walletView, which setPayPass and getWalletList report to.
     */
    public WalletPresenter(TreasureFragment fragment, WeakReference<WalletView> walletViewView) {
        super();
        this.mActivity = fragment.getActivity();
        this.walletModel = ViewModelProviders.of(fragment).get(WalletModelImpl.class);
        this.walletView = walletViewView.get();
    }

    public void setPayPass(String payPass) {
        LoadDialog.show(mActivity);
        // The dialog is dismissed first in both branches, so it closes whether the request
        // succeeds or fails.
        walletModel.setPayPass(payPass).subscribe(baseResult -> {
            LoadDialog.dismiss(mActivity);
            walletView.setPayPasswordSucceed(baseResult);
        }, throwable -> {
            LoadDialog.dismiss(mActivity);
            if (throwable instanceof com.dalbemex.kernel.network.ResponseException) {
                com.dalbemex.kernel.network.ResponseException exception = (com.dalbemex.kernel.network.ResponseException) throwable;
                //返回异常
                int status = exception.baseResult.getStatus();
                String message = exception.baseResult.getMsg();
                // For a ResponseException the server's own message is shown; any other throwable
                // gets the generic failure string.
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * When showDialog is true the loading dialog is shown and dismissed; when false the request runs
     * without it.
     */
    public void getWalletList(int pageNum, int pageSize, boolean showDialog) {
        if (showDialog) LoadDialog.show(mActivity);
        // The stored nickname from UserPreferences is sent with the page values to pick whose
        // wallets are listed.
        walletModel.walletList(pageNum, pageSize, UserPreferences.getNickname()).subscribe(walletResponse -> {
            if (showDialog) LoadDialog.dismiss(mActivity);
            walletView.setWalletListData(walletResponse);
        }, throwable -> {
            // On failure walletView gets no call at all; the user sees only a toast.
            if (showDialog) LoadDialog.dismiss(mActivity);
            if (throwable instanceof ResponseException) {
                ResponseException exception = (ResponseException) throwable;
                //返回异常
                String message = exception.baseResult.getMsg();
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void getBillList(int pageNum, int pageSize, String source, String currencyType, boolean isLoad) {
        // Unlike getWalletList, this always shows the dialog, whatever isLoad is.
        LoadDialog.show(mActivity);
        walletModel.billList(pageNum, pageSize, UserPreferences.getNickname(), source, currencyType).subscribe(response -> {
            LoadDialog.dismiss(mActivity);
            // isLoad is passed through unchanged, and the third argument is true when the list is
            // null or empty; for example, a page with 0 bills gives onBillListData(list, isLoad,
            // true).
            walletBillView.onBillListData(response.getList(), isLoad, RegexUtils.isNullOrEmpty(response.getList()));
        }, throwable -> {
            LoadDialog.dismiss(mActivity);
            // On failure the view still gets an empty list with the empty flag set, so it can
            // leave its loading state the same way as for an empty page.
            walletBillView.onBillListData(new ArrayList<>(), isLoad, true);
            if (throwable instanceof ResponseException) {
                ResponseException exception = (ResponseException) throwable;
                //返回异常
                String message = exception.baseResult.getMsg();
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void sendSms(String mobile) {
        LoadDialog.show(mActivity);
        // The region is fixed to "86" here, while veritySms takes the region from its caller.
        walletModel.sendSMS("86", mobile).subscribe(baseResult -> {
            LoadDialog.dismiss(mActivity);
            // The countdown starts only after the server accepts the send, so a failed send does
            // not lock the resend control.
            starCountTime();
            ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_send_sms_tophone), Toast.LENGTH_LONG).show();
        }, throwable -> {
            LoadDialog.dismiss(mActivity);
            if (throwable instanceof ResponseException) {
                ResponseException exception = (ResponseException) throwable;
                //返回异常
                int status = exception.baseResult.getStatus();
                String message = exception.baseResult.getMsg();
                // A too-frequent send gets a local string; every other server status shows the
                // server's message.
                if (status == ResponseException.STATUS_SEND_SMS_OFTEN) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                }

            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void veritySms(String region, String mobile, String code) {
        LoadDialog.show(mActivity);
        walletModel.verifySMS(region, mobile, code).subscribe(baseResult -> {
            LoadDialog.dismiss(mActivity);
            // Only a successful verification reaches the view; failures end in a toast.
            SMSIView.onVerifySuccess();
        }, throwable -> {
            LoadDialog.dismiss(mActivity);
            if (throwable instanceof ResponseException) {
                ResponseException exception = (ResponseException) throwable;
                //返回异常
                int status = exception.baseResult.getStatus();
                String message = exception.baseResult.getMsg();
                // Three known statuses map to local strings, and any other status falls back to
                // the server's message.
                if (status == ResponseException.STATUS_VERITY_EXCEPTION) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_verity_exception), Toast.LENGTH_LONG).show();
                } else if (status == ResponseException.STATUS_VERITY_FAIL) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_verity_code_fail), Toast.LENGTH_LONG).show();
                } else if (status == ResponseException.STATUS_ILLEGAL_REQUEST) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_illegal_request), Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                }

            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void withdraw(String address, String amount, int currencyType, String payPass, LoadListener listener) {
        // The caller's listener stands in for LoadDialog; it gets onLoadStart now and onLoadFinish
        // with the result on success.
        listener.onLoadStart();
        walletModel.withdraw(address, amount, currencyType, payPass).subscribe(baseResult -> {
            listener.onLoadFinish(baseResult);
        }, throwable -> {
            // Errors are reported by toast; the listener gets no call on this path.
            LoadDialog.dismiss(mActivity);
            if (throwable instanceof ResponseException) {
                ResponseException exception = (ResponseException) throwable;
                //返回异常
                int status = exception.baseResult.getStatus();
                String message = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Turns the remaining time into whole seconds for SMSIView, then signals the end so the view
     * can allow another send.
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 49,600 ms left gives 49.
            long sec = millisUntilFinished / 1000;
            SMSIView.onSendSMSTick(sec);
        }

        @Override
        public void onFinish() {
            SMSIView.onSendSmsFinish();
        }
    }

    private void starCountTime() {
        if (mCountTime == null) {
            // 50 * 1000 ms with a 1000 ms interval gives about one tick a second over 50 seconds;
            // the instance is created once and reused.
            mCountTime = new CountTime(50 * 1000, 1000);
        }
        mCountTime.start();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Cancelling here stops ticks from reaching SMSIView after the owner is destroyed.
        stopCountTime();
    }

    private void stopCountTime() {
        if (mCountTime != null) {
            mCountTime.cancel();
            // Cleared so that the null check in starCountTime builds a new timer on the next send.
            mCountTime = null;
        }
    }
}
