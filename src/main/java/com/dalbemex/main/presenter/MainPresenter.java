/*
 * Asks the activity-scoped model for update info and passes the result, or an error, to the
 * attached UpdateView. The caller's type argument is handed back in every callback. It also
 * decides whether a loading dialog is shown and whether server-side errors reach the view.
 */
package com.dalbemex.main.presenter;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;

import com.dalbemex.R;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.main.MainActivity;
import com.dalbemex.main.model.MainModel;
import com.dalbemex.main.model.impl.MainModelImpl;
import com.dalbemex.main.view.UpdateView;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.presenter.BasePresenter;

public class MainPresenter extends BasePresenter<UpdateView> {

    private MainModel mainModel;
    private Activity mActivity;

    public MainPresenter(MainActivity mActivity) {
        this.mActivity = mActivity;
        // ViewModelProviders scopes the model to this activity, so every presenter built for the
        // same activity shares one MainModelImpl instance.
        mainModel = ViewModelProviders.of(mActivity).get(MainModelImpl.class);
    }


    /**
     * Only type 1 shows and dismisses the loading dialog. Other types still receive successful
     * results and non-server failures, but nothing is shown while the request runs.
     */
    public void getUpdateInfo(final int type) {
        if (type == 1) {
            LoadDialog.show(mActivity);
        }
        // No scheduler is chosen here, so both callbacks run on whatever thread the repository's
        // Observable emits on.
        mainModel.getUpdateInfo()
                .subscribe(r -> {
                    if (type == 1) {
                        LoadDialog.dismiss(mActivity);
                    }
                    getWeakView().onUpdateInfo(r, type);
                }, e -> {
                    if (type == 1) {
                        LoadDialog.dismiss(mActivity);
                    }
                    // A ResponseException carries the server's status and message. For any type
                    // other than 1 it is swallowed, and the view is not called.
                    if (e instanceof ResponseException) {
                        ResponseException responseException = (ResponseException) e;
                        int errorCode = responseException.baseResult.getStatus();
                        String errorMessage = responseException.baseResult.getMsg();
                        if (type == 1) {
                            getWeakView().onError(errorCode, errorMessage, type);
                        }
                    } else {
                        // Any other failure is reported for every type, using the fixed code -10
                        // and a localized message.
                        getWeakView().onError(-10, mActivity.getString(R.string.text_please_request_failure), type);
                    }
                });
    }


}
