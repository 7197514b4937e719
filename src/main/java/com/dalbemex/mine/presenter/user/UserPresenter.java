/*
 * Runs the account, password, verification and friends-list requests for several user screens,
 * turning each into a call on a UserModel and routing the outcome back to the screen. Each
 * constructor binds the presenter to one activity, fetches the shared UserModelImpl from that
 * activity's ViewModel store, and sometimes keeps one view interface. Request methods subscribe
 * with a success lambda that forwards the result to a LoadListener or view, and an error lambda
 * that dismisses LoadDialog and toasts a message. A successful SMS or email send starts one shared
 * countdown timer that reports remaining seconds to whichever view fields are set.
 */
package com.dalbemex.mine.presenter.user;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.kernel.network.ResponseException;
import com.dalbemex.main.MainActivity;
import com.dalbemex.mine.model.user.UserModel;
import com.dalbemex.mine.model.user.impl.UserModelImpl;
import com.dalbemex.mine.repository.user.bean.request.AddUserRequest;
import com.dalbemex.mine.repository.user.bean.request.CertificcationRequest;
import com.dalbemex.mine.repository.user.bean.request.ForgetPwdRequest;
import com.dalbemex.mine.repository.user.bean.request.PassWordRequest;
import com.dalbemex.mine.repository.user.bean.request.SelectExistRequest;
import com.dalbemex.mine.ui.activity.Authentication3Activity;
import com.dalbemex.mine.ui.activity.InvitingFriendsActivity;
import com.dalbemex.mine.ui.activity.MailSettingActivity;
import com.dalbemex.mine.ui.activity.ModifyPassWordActivity;
import com.dalbemex.mine.ui.activity.MyAccountActivity;
import com.dalbemex.mine.ui.activity.PhoneSettingActivity;
import com.dalbemex.mine.ui.activity.ResetPasswordActivity;
import com.dalbemex.mine.ui.activity.ResetPwdSetPwdActivity;
import com.dalbemex.mine.ui.activity.SecurityActivity;
import com.dalbemex.mine.ui.activity.SendCodeActivity;
import com.dalbemex.mine.view.user.InvitingFriendsIView;
import com.dalbemex.mine.view.user.UserIView;
import com.dalbemex.mine.view.user.UserSMSIView;
import com.dalbemex.tools.EncryptUtils;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.presenter.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 个人中心业务逻辑处理
 */
public class UserPresenter extends BasePresenter {

    /**
     * The model that every request goes through; each constructor fills it, so it is set before
     * any request method can run.
     */
    private UserModel userModel;
    /**
     * Used to show and dismiss LoadDialog, to build toasts and to resolve string resources; held
     * as a strong reference for the presenter's lifetime.
     */
    private Activity mActivity;
    /**
     * Set only by the ResetPasswordActivity constructor; only the countdown reads it, and it
     * checks for null first.
     */
    private UserIView iView;
    /**
     * Set by the SendCodeActivity, MailSettingActivity and PhoneSettingActivity constructors; read
     * by the countdown with a null check, and by the success paths of veritySms and verityEmail
     * without one.
     */
    private UserSMSIView SMSIView;
    /**
     * Created lazily by starCountTime and cleared by stopCountTime; null means no timer object
     * exists yet.
     */
    private CountTime mCountTime = null;
    /**
     * Set only by the InvitingFriendsActivity constructor; getFriendsList calls it on both success
     * and error.
     */
    private InvitingFriendsIView invitingFriendsIView;

    /**
     * ViewModelProviders.of(activity).get returns the UserModelImpl kept in this activity's
     * ViewModel store and creates it on the first request, so presenters built for the same
     * activity share one model. This constructor leaves every view field null.
     */
    public UserPresenter(MainActivity activity) {
        mActivity = activity;
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    /**
     * The view is read from the weak reference once, here, and kept in a plain field; if the
     * reference has already been cleared, SMSIView stays null.
     */
    public UserPresenter(SendCodeActivity activity, WeakReference<UserSMSIView> smsiView) {
        mActivity = activity;
        SMSIView = smsiView.get();
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    /**
     * Same pattern as the SMS constructors, but it fills iView. In this class only the countdown
     * timer reads iView.
     */
    public UserPresenter(ResetPasswordActivity activity, WeakReference<UserIView> viewWeakReference) {
        mActivity = activity;
        iView = viewWeakReference.get();
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    public UserPresenter(ResetPwdSetPwdActivity activity) {
        mActivity = activity;
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    public UserPresenter(SecurityActivity activity) {
        mActivity = activity;
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    public UserPresenter(Authentication3Activity activity) {
        mActivity = activity;
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    public UserPresenter(MailSettingActivity activity, WeakReference<UserSMSIView> smsiView) {
        mActivity = activity;
        SMSIView = smsiView.get();
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    public UserPresenter(PhoneSettingActivity activity, WeakReference<UserSMSIView> smsiView) {
        mActivity = activity;
        SMSIView = smsiView.get();
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    public UserPresenter(ModifyPassWordActivity activity) {
        mActivity = activity;
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    public UserPresenter(MyAccountActivity activity) {
        mActivity = activity;
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
    }

    public UserPresenter(InvitingFriendsActivity activity, WeakReference<InvitingFriendsIView> iView) {
        mActivity = activity;
        userModel = ViewModelProviders.of(activity).get(UserModelImpl.class);
        // getFriendsList relies on this field; if the weak reference was already empty, the field
        // is null from here on.
        this.invitingFriendsIView = iView.get();
    }

    /**
     * 获取子账户列表
     *
     * @param listLoadListener
     */
    public void getAccountList(LoadListener listLoadListener) {
        // onLoadStart is called before the request is issued; on success the model's response goes
        // to onLoadFinish unchanged.
        listLoadListener.onLoadStart();
        // The second lambda is the error path. It dismisses LoadDialog and toasts, and it never
        // calls the listener, so onLoadFinish is reached only on success.
        userModel.account_list().subscribe(response -> listLoadListener.onLoadFinish(response), e -> {
            LoadDialog.dismiss(mActivity);
            // A ResponseException carries a baseResult whose message is shown as is; any other
            // throwable gets the generic text_please_request_failure string.
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 新增子账号
     *
     * @param userName         用户名
     * @param listLoadListener
     */
    public void addAccount(String userName, LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        // The request carries only the user name, with no checks here, so null or empty names
        // reach the model unchanged.
        AddUserRequest request = new AddUserRequest();
        request.setUsername(userName);
        userModel.addSubaccount(request).subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 判断账号是否存在
     *
     * @param phone            手机号
     * @param listLoadListener
     */
    public void exist(String phone, LoadListener listLoadListener) {
        // The success path forwards the result untouched; the status checks below apply only to
        // errors.
        listLoadListener.onLoadStart();
        SelectExistRequest request = new SelectExistRequest();
        request.setPhone(phone);
        userModel.exist(request).subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                // Status -2 is replaced by text_account_exist instead of the server message. For
                // example, status -2 with message "x" toasts text_account_exist, while status 1
                // with message "x" toasts "x".
                if (status == -2) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_account_exist), Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
                }
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 注销
     *
     * @param listLoadListener
     */
    public void logout(LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        // Only the listener is told of the result; nothing held by the presenter, such as
        // mCountTime, is reset on logout.
        userModel.logout().subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 忘记密码重置密码
     *
     * @param phone            手机号或邮箱号
     * @param newPassWord      新密码
     * @param smsCode          已校验的验证码
     * @param listLoadListener
     */
    public void resetPassWord(String phone, String newPassWord, String smsCode, LoadListener listLoadListener) {
        // Delegates with the type fixed at 1, so callers that pass no verification type all use
        // that value.
        resetPassWord(phone, newPassWord, smsCode, 1, listLoadListener);
    }

    /**
     * 忘记密码重置密码
     *
     * @param phone            手机号
     * @param newPassWord      新密码
     * @param smsCode          验证码
     * @param type             验证类型
     * @param listLoadListener
     */
    public void resetPassWord(String phone, String newPassWord, String smsCode, int type, LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        ForgetPwdRequest request = new ForgetPwdRequest();
        // Only the new password is passed through EncryptUtils.mD5Encrypt; phone and smsCode go
        // into the request as given.
        request.setPassword(EncryptUtils.mD5Encrypt(newPassWord));
        request.setPhone(phone);
        request.setSmsCode(smsCode);
        // The type is not stored in the request; it is handed to the model as a separate argument.
        userModel.resetPassWord(request, type).subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 修改密码
     *
     * @param pwd              原密码
     * @param newPwd           新密码
     * @param listLoadListener
     */
    public void modifyPassWord(String pwd, String newPwd, LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        PassWordRequest request = new PassWordRequest();
        // Unlike resetPassWord, both passwords are placed in the request exactly as received,
        // without going through EncryptUtils.
        request.setPwd(pwd);
        request.setNewPwd(newPwd);
        userModel.modifyPassWord(request).subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param phone        手机号
     * @param sms_template 短信模板
     */
    public void sendSms(String phone, String sms_template, LoadListener listLoadListener) {
        // The listener is optional here: null skips both onLoadStart and onLoadFinish, while
        // LoadDialog is shown and dismissed either way.
        if (listLoadListener != null)
            listLoadListener.onLoadStart();
        LoadDialog.show(mActivity);
        // The first argument is always the fixed string "86"; unlike veritySms, this method takes
        // no region from its caller.
        userModel.sendSMS("86", phone, sms_template).subscribe(baseResult -> {
            if (listLoadListener != null)
                listLoadListener.onLoadFinish(baseResult);
            LoadDialog.dismiss(mActivity);
            // The countdown starts only after a successful send, once the listener and the dialog
            // have been handled; a failed send starts no timer, so no tick or finish callbacks
            // follow it.
            starCountTime(); //开启计时
            ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_send_sms_tophone), Toast.LENGTH_LONG).show();
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                // Status 5000 maps to text_send_sms_often; any other status shows the server's own
                // message.
                if (status == 5000) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
                }
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 校验验证码
     *
     * @param region       区号
     * @param phone        手机号
     * @param code         验证码
     */
    public void veritySms(String region, String phone, String code) {
        // This method shows LoadDialog itself instead of going through a listener, and both
        // outcomes dismiss it before doing anything else.
        LoadDialog.show(mActivity);
        userModel.verifySMS(region, phone, code).subscribe(baseResult -> {
            LoadDialog.dismiss(mActivity);
            // Success is reported only through SMSIView.onVerifySuccess; the response body is not
            // read.
            SMSIView.onVerifySuccess();
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                // Three statuses are replaced by local strings: -1 by text_verity_exception, -2 by
                // text_verity_code_fail and -999 by text_illegal_request. Other statuses show the
                // server message, so status -999 toasts text_illegal_request even when baseResult
                // has a message of its own.
                if (status == -1) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_verity_exception), Toast.LENGTH_LONG).show();
                } else if (status == -2) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_verity_code_fail), Toast.LENGTH_LONG).show();
                } else if (status == -999) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_illegal_request), Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
                }
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 实名认证
     *
     * @param certificcationRequest 申请审核对象
     * @param listLoadListener
     */
    public void certificcation(CertificcationRequest certificcationRequest, LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        // The request object is forwarded as received; the presenter fills no fields in it.
        userModel.certificcation(certificcationRequest).subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                // Status -2 toasts text_auth_fali; every other status shows the server message.
                if (status == -2) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_auth_fali), Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
                }
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * app获取用户信息
     *
     * @param listLoadListener
     */
    public void getUserInfo(LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        // Success forwards the response to onLoadFinish like the other listener-based methods.
        userModel.getUserInfo().subscribe(userInfoResponse -> {
            listLoadListener.onLoadFinish(userInfoResponse);
        }, e -> {
            // This error path does not call LoadDialog.dismiss; it only toasts, with the same
            // mapping of -2 to text_auth_fali as certificcation.
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                if (status == -2) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_auth_fali), Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
                }
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 邮箱发送验证码
     *
     * @param emileEmail 邮箱
     */
    public void getEmileVerify(String emileEmail) {
        // Email counterpart of sendSms, with no listener and the dialog handled here. It starts
        // the same shared countdown on success, so an SMS send and an email send in one presenter
        // drive one timer.
        LoadDialog.show(mActivity);
        userModel.getEmailVerify(emileEmail).subscribe(baseResult -> {
            LoadDialog.dismiss(mActivity);
            starCountTime(); //开启计时
            ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_send_sms_toemail), Toast.LENGTH_LONG).show();
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 校验验证码
     *
     * @param emileEmail 邮箱
     * @param emileCode  验证码
     */
    public void verityEmail(String emileEmail, String emileCode) {
        LoadDialog.show(mActivity);
        userModel.verifyEmail(emileEmail, emileCode).subscribe(baseResult -> {
            LoadDialog.dismiss(mActivity);
            // As in veritySms, success is reported only through SMSIView and the response body is
            // ignored.
            SMSIView.onVerifySuccess();
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                // The mapping differs from veritySms: -1 gives text_system_exception and -2 gives
                // text_request_param_fail. There is no case for -999, so it falls through to the
                // server message.
                if (status == -1) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_system_exception), Toast.LENGTH_LONG).show();
                } else if (status == -2) {
                    ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_request_param_fail), Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
                }
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 设置支付密码
     *
     * @param payPass          支付密码
     * @param listLoadListener
     */
    public void setPayPass(String payPass, LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        // The pay password is forwarded as given; unlike resetPassWord, nothing here passes it
        // through EncryptUtils.
        userModel.setPayPass(payPass).subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 重置支付密码
     *
     * @param payPass          支付密码
     * @param listLoadListener
     */
    public void resetPayPass(String payPass, LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        // Same shape as setPayPass: the value goes to the model unchanged, and errors only dismiss
        // the dialog and toast.
        userModel.resetPayPass(payPass).subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 开启二次认证
     *
     * @param type             类型
     * @param listLoadListener
     */
    public void openSecondAuth(int type, LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        // The type is forwarded without range checks; which values are accepted is decided past
        // the model call.
        userModel.openSecondAuth(type).subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 设置邮箱
     *
     * @param email            邮件
     * @param code             验证码
     * @param listLoadListener
     */
    public void setVailEmail(String email, String code, LoadListener listLoadListener) {
        listLoadListener.onLoadStart();
        // Email and code are forwarded without validation; only the error handling happens in this
        // class.
        userModel.setVailEmail(email, code).subscribe(baseResult -> {
            listLoadListener.onLoadFinish(baseResult);
        }, e -> {
            LoadDialog.dismiss(mActivity);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                int status = exception.baseResult.getStatus();
                String text = exception.baseResult.getMsg();
                ToastUtils.makeText(mActivity, text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 好友列表接口
     *
     * @param pageNo      页码
     * @param pageSize    每页条数
     * @param enableEmpty 传给视图的标志
     */
    public void getFriendsList(int pageNo, int pageSize, boolean enableEmpty) {
        // Shows LoadDialog for every page request, including later pages, and dismisses it on both
        // outcomes.
        LoadDialog.show(mActivity);
        userModel.getFriendsList(pageNo, pageSize).subscribe(baseResult -> {
            LoadDialog.dismiss(mActivity);
            // The third argument is RegexUtils.isNullOrEmpty applied to the returned list.
            // enableEmpty is passed through untouched, so the view decides how the two flags
            // combine.
            invitingFriendsIView.onFriendsData(baseResult.getList(), enableEmpty, RegexUtils.isNullOrEmpty(baseResult.getList()));
        }, e -> {
            LoadDialog.dismiss(mActivity);
            // On error the view still gets a call, with a new empty list and the empty flag set to
            // true, the same shape of call as for a page that came back empty.
            invitingFriendsIView.onFriendsData(new ArrayList<>(), enableEmpty, true);
            if (e instanceof ResponseException) {
                ResponseException exception = (ResponseException) e;
                String text = exception.baseResult.getMsg();
                // These toasts are built with the application context from AcceleratorApplication
                // instead of mActivity, while the fallback text is still resolved through
                // mActivity.
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), text, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(AcceleratorApplication.getContext().getApplicationContext(), mActivity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 开始timer
     */
    private void starCountTime() {
        // The timer is built once and reused. Its total is 290000 ms with a tick every 1000 ms, so
        // views see about 290 seconds counting down. A later send while the object exists calls
        // start on the same instance.
        if (mCountTime == null) {
            mCountTime = new CountTime(290000, 1 * 1000);
        }
        mCountTime.start();
    }

    /**
     * 结束Time
     */
    private void stopCountTime() {
        // Cancelling and dropping the reference means the next starCountTime builds a fresh timer.
        if (mCountTime != null) {
            mCountTime.cancel();
            mCountTime = null;
        }
    }


    /**
     * Non-static inner class, so each callback reads iView and SMSIView as they stand at that
     * tick, not as they were when the timer was built.
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The remaining milliseconds become whole seconds by integer division, which
            // truncates: 289999 ms gives 289 and 1500 ms gives 1.
            long timeLong = l / 1000;
            // Both view fields are checked, but each constructor sets at most one of iView and
            // SMSIView, so at most one view receives ticks.
            if (iView != null) {
                iView.onSendSMSTick(timeLong);
            }
            if (SMSIView != null) {
                SMSIView.onSendSMSTick(timeLong);
            }

        }

        @Override
        public void onFinish() {
            // The same views get the end signal. mCountTime is left non-null afterwards, so the
            // next starCountTime restarts this instance rather than building a new one.
            if (iView != null) {
                iView.onSendSmsFinish();
            }
            if (SMSIView != null) {
                SMSIView.onSendSmsFinish();
            }
        }
    }
}
