/*
 * Sends offline-alarm settings for the alarm, phone and mail setting screens through a
 * PoliceModelImpl view model scoped to the host activity. Only the DropPoliceSettingActivity
 * constructor sets switchIView, which openOfflineAlerm reports to on success and failure. The
 * other methods report through a LoadListener passed with each call instead. Setting calls write
 * numeric values as text into an OfflineAlermSettingRequest, filling only the field chosen by the
 * type arguments. On failure, offlineTimeSetting flips its CheckBox back, while offlineBind and
 * getOfflineAlerm toast the server message or a generic failure.
 */
package com.dalbemex.mine.presenter.police;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.Toast;

import com.dalbemex.R;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.mine.model.police.PoliceModel;
import com.dalbemex.mine.model.police.impl.PoliceModelImpl;
import com.dalbemex.mine.repository.police.bean.request.OfflineAlermSettingRequest;
import com.dalbemex.mine.repository.police.bean.request.OfflineBindRequest;
import com.dalbemex.mine.repository.police.bean.response.OfflineAlermResponse;
import com.dalbemex.mine.ui.activity.DropPoliceSettingActivity;
import com.dalbemex.mine.ui.activity.MailSettingActivity;
import com.dalbemex.mine.ui.activity.PhoneSettingActivity;
import com.dalbemex.mine.view.police.SwitchIView;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 *  脱流设置
 */

public class PolicePresenter extends BasePresenter {
    private Activity mActivity;
    private PoliceModel policeModel;
    /**
     * Non-null only when the presenter is built from DropPoliceSettingActivity.
     */
    private SwitchIView switchIView;

    public PolicePresenter(DropPoliceSettingActivity activity,WeakReference<SwitchIView> weakReference) {
        this.mActivity=activity;
        policeModel= ViewModelProviders.of(activity).get(PoliceModelImpl.class);
        switchIView=weakReference.get();
    }
    /**
     * Leaves switchIView unset; from this screen results come back through the LoadListener-based
     * methods.
     */
    public PolicePresenter(PhoneSettingActivity activity) {
        this.mActivity=activity;
        policeModel= ViewModelProviders.of(activity).get(PoliceModelImpl.class);
    }
    public PolicePresenter(MailSettingActivity activity) {
        this.mActivity=activity;
        policeModel= ViewModelProviders.of(activity).get(PoliceModelImpl.class);
    }


    /**
     * mType must be non-null, since equals is called on it, and it picks the switch field.
     * "OFFLINEALERM" uses coinType: 0 sets the BTC switch, any other value the ETH switch. "PHONE"
     * and "EMAIL" set their own fields, and any other string sets the WeChat switch. mOrderOn is
     * sent as text, so 1 becomes "1".
     */
    public void openOfflineAlerm(int mOrderOn, int coinType, String mType, Switch mSwitch){
        OfflineAlermSettingRequest request=new OfflineAlermSettingRequest();
        if (mType.equals("OFFLINEALERM")){
            if (coinType==0){
                request.setOpenBtcSwitch(""+mOrderOn);
            }else {
                request.setOpenEthSwitch(""+mOrderOn);
            }
        }else if (mType.equals("PHONE")){
            request.setPhoneSwitch(""+mOrderOn);
        }else if(mType.equals("EMAIL")){
            request.setEmailSwitch(""+mOrderOn);
        }else{
            request.setWechatSwitch(""+mOrderOn);
        }
        LoadDialog.show(mActivity);
        policeModel.offlineAlermSetting(request).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                LoadDialog.dismiss(mActivity);
                // coinType, mType and the Switch come back unchanged so the view can tell which
                // control this result belongs to.
                switchIView.onSwitchSuccess(coinType,mType,mSwitch);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadDialog.dismiss(mActivity);
                // The view is told first, then a fixed failure toast is shown; the server message
                // is not used here.
                switchIView.onSwitchFail(coinType,mType,mSwitch);
                ToastUtils.makeText(mActivity,R.string.text_setting_fail, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * type 0 sets the BTC interval and any other value the ETH one; time is sent as its decimal
     * text, so 30 becomes "30".
     */
    public void offlineTimeSetting(int time,int type,CheckBox checkBox,LoadListener loadListener){
        OfflineAlermSettingRequest request=new OfflineAlermSettingRequest();
        if (type==0){
//            BTC
            request.setBtcInternalTime(""+time);
        }else {
//          ETH
            request.setEthInternalTime(""+time);
        }
        // The caller's listener handles the loading UI; on success the BaseResult is passed to
        // onLoadFinish.
        loadListener.onLoadStart();
        policeModel.offlineAlermSetting(request).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                loadListener.onLoadFinish(baseResult);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadDialog.dismiss(mActivity);
                // The tag is set before the check state is flipped back, so a change listener on
                // the CheckBox can see "changedFail" and tell this programmatic change from a user
                // tap.
                checkBox.setTag("changedFail");
                checkBox.setChecked(!checkBox.isChecked());
                ToastUtils.makeText(mActivity,R.string.text_setting_fail, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * "EMAIL" sends type 2 with the email and "PHONE" sends type 1 with the phone. Any other value
     * sends only the openId, leaving type unset. code is sent in every case.
     */
    public void offlineBind(String account, String type, String code, LoadListener loadListener){
        OfflineBindRequest request=new OfflineBindRequest();
        request.setCode(code);
        if (type.equals("EMAIL")){
            request.setType(2);
            request.setEmail(account);
        }else if (type.equals("PHONE")){
            request.setType(1);
            request.setPhone(account);
        }else {
            request.setOpenId(account);
        }
        // onLoadFinish is called only on success; on error the listener gets no finish call and
        // only the toast appears.
        loadListener.onLoadStart();
        policeModel.offlineBind(request).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                loadListener.onLoadFinish(baseResult);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadDialog.dismiss(mActivity);
                if (throwable instanceof ResponseException){
                    String msg=((ResponseException)throwable).baseResult.getMsg();
                    ToastUtils.makeText(mActivity,msg, Toast.LENGTH_LONG).show();
                }else {
                    ToastUtils.makeText(mActivity,mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads the current alarm settings and passes the OfflineAlermResponse to onLoadFinish
     * unchanged.
     */
    public void getOfflineAlerm(LoadListener loadListener){
        loadListener.onLoadStart();
        policeModel.getOfflineAlerm().subscribe(new Action1<OfflineAlermResponse>() {
            @Override
            public void call(OfflineAlermResponse offlineAlermResponse) {
                loadListener.onLoadFinish(offlineAlermResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadDialog.dismiss(mActivity);
                if (throwable instanceof ResponseException){
                    String msg=((ResponseException)throwable).baseResult.getMsg();
                    ToastUtils.makeText(mActivity,msg, Toast.LENGTH_LONG).show();
                }else {
                    ToastUtils.makeText(mActivity,mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
