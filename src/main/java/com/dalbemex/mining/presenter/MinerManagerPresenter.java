/*
 * Drives the miner-management and compute-packet screens: it loads miner detail and packet lists
 * into a view, and creates, renames, deletes and moves miner groups while reporting progress to a
 * LoadListener. The model is the MiningIModelImpl kept by ViewModelProviders for the activity, and
 * the current user is always taken from UserPreferences.getNickname(). Integer currency types are
 * turned into strings, so type 1 is sent as "1". Every failure handler shows a long toast with the
 * server message when the error is a ResponseException and a generic request-failure string
 * otherwise. The PacketInformationActivity constructor stores no view, so methods that report to
 * minerManagerView need the MinerManagerActivity constructor.
 */
package com.dalbemex.mining.presenter;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.mining.model.MiningIModel;
import com.dalbemex.mining.model.impl.MiningIModelImpl;
import com.dalbemex.mining.ui.activity.MinerManagerActivity;
import com.dalbemex.mining.ui.activity.PacketInformationActivity;
import com.dalbemex.mining.view.MinerManagerView;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MinerManagerPresenter extends BasePresenter {
    private Activity mContext;
    private MiningIModel mMiningIModel;
    /**
     * Read out of the WeakReference once in the constructor, so later callbacks use this field
     * directly rather than re-reading the reference.
     */
    private MinerManagerView minerManagerView ;

    /**
     * Sets only the context and model; minerManagerView stays null with this constructor.
     */
    public MinerManagerPresenter(PacketInformationActivity mContext) {
        this.mContext = mContext;
        mMiningIModel = ViewModelProviders.of(mContext).get(MiningIModelImpl.class);

    }

    /**
     * The view reference is resolved here, so it must already be set when the presenter is built.
     */
    public MinerManagerPresenter(MinerManagerActivity mContext, WeakReference<MinerManagerView> weakView) {
        this.mContext = mContext;
        mMiningIModel = ViewModelProviders.of(mContext).get(MiningIModelImpl.class);
        minerManagerView=weakView.get();
    }


    /**
     * 矿工详情
     *
     * @param currencyType
     * @param isShowLoad
     */
    public void requestUserMinerDetail(String currencyType, boolean isShowLoad) {

        // The dialog is shown only when isShowLoad is true, and both callbacks dismiss it under
        // the same flag, so each show is paired with one dismiss.
        if (isShowLoad) {
            LoadDialog.show(mContext);
        }
        // Currency type goes first and the stored nickname second, matching the model's parameter
        // order for this call.
        mMiningIModel.requestUserMinerDeatilData(currencyType, UserPreferences.getNickname()).subscribe(
                minerDetail -> {
                    if (isShowLoad) {
                        LoadDialog.dismiss(mContext);
                    }
                    minerManagerView.setMinerDetail(minerDetail);
                },throwable -> {
                    // On failure the dialog is closed but the view gets nothing, so it keeps
                    // whatever detail it showed before.
                    if (isShowLoad) {
                        LoadDialog.dismiss(mContext);
                    }
                }
        );
    }

    public void getPacketInformationData(int type) {
        // The nickname is sent as the account id, and type 2 becomes "2".
        mMiningIModel.getPacketInformationData(UserPreferences.getNickname(),type+"").subscribe(response -> {
            minerManagerView.onPacketInformationListData(response.getList());
        }, throwable -> {
            // The view first receives an empty list, so the list is cleared, and only then is the
            // toast shown.
            minerManagerView.onPacketInformationListData(new ArrayList());
            if (throwable instanceof ResponseException) {
                // A ResponseException carries the server's BaseResult, and its message is shown as
                // is.
                BaseResult baseResult = ((ResponseException) throwable).baseResult;
                String content = baseResult.getMsg();
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), content, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mContext.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }


    public void addGrouping(String  groupName,int type, LoadListener listener){
        // onLoadStart runs before the request is issued; a successful BaseResult goes straight to
        // onLoadFinish without being checked here.
        listener.onLoadStart();
        mMiningIModel.addGrouping(groupName,UserPreferences.getNickname(),type+"")
                .subscribe(baseResult -> listener.onLoadFinish(baseResult),
                        throwable -> {
                            // The failure path closes the activity's LoadDialog and shows a toast.
                            LoadDialog.dismiss(mContext);
                            if (throwable instanceof ResponseException) {
                                BaseResult baseResult = ((ResponseException) throwable).baseResult;
                                String content = baseResult.getMsg();
                                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), content, Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mContext.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
                            }
                        });
    }
    public void delGrouping(String  groupsId, LoadListener listener){
        // Same start, success and failure handling as addGrouping; only the group id is sent.
        listener.onLoadStart();
        mMiningIModel.delGrouping(groupsId)
                .subscribe(baseResult -> listener.onLoadFinish(baseResult),
                        throwable -> {
                            LoadDialog.dismiss(mContext);
                            if (throwable instanceof ResponseException) {
                                BaseResult baseResult = ((ResponseException) throwable).baseResult;
                                String content = baseResult.getMsg();
                                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), content, Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mContext.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
                            }
                        });
    }
    public void updateGrouping(String  groupsId,String  groupsName, LoadListener listener){
        // Same flow as addGrouping, with the group id and the new name passed through unchanged.
        listener.onLoadStart();
        mMiningIModel.updateGrouping(groupsId,groupsName)
                .subscribe(baseResult -> listener.onLoadFinish(baseResult),
                        throwable -> {
                            LoadDialog.dismiss(mContext);
                            if (throwable instanceof ResponseException) {
                                BaseResult baseResult = ((ResponseException) throwable).baseResult;
                                String content = baseResult.getMsg();
                                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), content, Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mContext.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
                            }
                        });
    }
    public void moveGrouping(String  groupsId, String  minerIds, LoadListener listener){
        // minerIds is passed through as one string in whatever format the caller built; the
        // handling otherwise matches the other grouping calls.
        listener.onLoadStart();
        mMiningIModel.moveGrouping(groupsId,minerIds)
                .subscribe(baseResult -> listener.onLoadFinish(baseResult),
                        throwable -> {
                            LoadDialog.dismiss(mContext);
                            if (throwable instanceof ResponseException) {
                                BaseResult baseResult = ((ResponseException) throwable).baseResult;
                                String content = baseResult.getMsg();
                                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), content, Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mContext.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
                            }
                        });
    }
}
