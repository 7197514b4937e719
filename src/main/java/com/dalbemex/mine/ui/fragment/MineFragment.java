/*
 * Shows the user's account page: nickname, uid, inviter, level, balances, a masked phone number
 * and avatar, plus entries that open wallet, team, order, settings, scanner and web pages. Data
 * comes from getData4Net, which runs a silent version check and fetches user info, and from the
 * cached copy that initData reads from LoginManager. Both paths end in updateLocalDataForUI and
 * store the data in userInfoResponse, which the shared click listener later reads. An avatar
 * change runs showPic, TakePhoto's callback, a file upload and then a second request that records
 * the new image URL. Scanner and photo results both return through onActivityResult.
 */
package com.dalbemex.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.ApkUpdateActivity;
import com.dalbemex.GetUpgradeDataBean;
import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.Utils;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.presenter.HomePresenter;
import com.dalbemex.home.repository.bean.reponse.OtherUserResponse;
import com.dalbemex.home.repository.bean.reponse.UploadHeaderResponse;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.home.ui.activity.UrlActivity;
import com.dalbemex.home.view.BaseOptions;
import com.dalbemex.uikit.widget.CustomSwipeRefreshLayout;
import com.dalbemex.kernel.data.manager.PermissionsManager;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.kernel.network.AbsUploadFile;
import com.dalbemex.kernel.network.UploadFileResponse;
import com.dalbemex.login.ui.LoginActivity;
import com.dalbemex.mine.camera.TakePhoto;
import com.dalbemex.mine.ui.acc.DouTransferActivity;
import com.dalbemex.mine.ui.acc.MyDouCodeActivity;
import com.dalbemex.mine.ui.acc.MyInvitingActivity;
import com.dalbemex.mine.ui.acc.MyOrderActivity;
import com.dalbemex.mine.ui.acc.QRPayActivity;
import com.dalbemex.mine.ui.acc.balance.MyBalanceActivity;
import com.dalbemex.mine.ui.acc.cashout.CashOutActivity;
import com.dalbemex.mine.ui.acc.change.ChangeCashActivity;
import com.dalbemex.mine.ui.acc.rank.RankActivity;
import com.dalbemex.mine.ui.acc.setting.SettingActivity;
import com.dalbemex.mine.ui.acc.team.MyTeamActivity;
import com.dalbemex.mine.presenter.notify.NotifyPresenter;
import com.dalbemex.mine.ui.activity.DropPoliceSettingActivity;
import com.dalbemex.mine.ui.activity.MessagesNotifyActivity;
import com.dalbemex.mine.ui.activity.MyAccountActivity;
import com.dalbemex.mine.ui.activity.SecurityActivity;
import com.dalbemex.mine.view.notify.NotifyRedSpotView;
import com.dalbemex.mine.view.user.XTCircleImageView;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.dalbemex.utils.AccSystemUtils;
import com.dalbemex.utils.DefaultToast;
import com.dalbemex.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlator.component.base.fragment.BaseFragment;
import com.ixlator.component.qrcode.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements NotifyRedSpotView {
    /**
     * Parent view handed to TakePhoto in showPic, looked up by the root_view id in initView.
     */
    private View rootView;
    private String SP_USER_PIC_PATH ="user_pic";
    /**
     * Name of the file in the app's internal files directory that TakePhoto writes the cropped
     * avatar into; createFile reuses it on every avatar change.
     */
    private static String USER_PIC_NAME = "user_head_pic.jpg";
    private static final String IMAG_UPLOAD_FILE_NAME = "imgupload";
    private TakePhoto mTakePhoto;
    /**
     * Request code for the QR scanner, so that onActivityResult can tell a scan result from
     * results meant for TakePhoto.
     */
    private static final int QR_REQUEST_CODE = 1001;
    /**
     * Latest user data, set from the local cache in initData or from the server in getData4Net;
     * the click handler reads its dou total, head portrait URL and uid, so those entries need it
     * to be loaded first.
     */
    private UserInfoResponse userInfoResponse;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    ImageView ivRedSpot;//主页面红点
    /**
     * Update indicator: update(false) makes it visible when the server reports a newer build and
     * hides it when it does not; its visibility also decides whether a manual check shows the
     * checking toast.
     */
    View rl_update;
    TextView tv_username;
    TextView tv_total_dou;
    XTCircleImageView ivAvater;
    TextView tvbtn_transfer;
    TextView tvbtn_cashout;
    ImageButton ivbtn_setting;
    ImageButton ivbtn_scan;
    LinearLayout rl_me_security;//账号钱包，余额宝
    TextView tv_total_dou_account;
    TextView tv_account;//电话号码
    TextView tv_total_balance;//余额宝
    TextView tv_total_money_account;//兑换金额
    TextView tv_uid;//uid
    TextView tv_level;//用户等级
    LinearLayout rl_me_order;//我的订单
    TextView tv_parent_uid;//用户的上级
    LinearLayout rl_tgbd;//推广榜单
    LinearLayout ll_aboutus;//关于我们
    LinearLayout rl_new_study;//新手指引
    LinearLayout rl_me_myaccount;//我的豆码
    LinearLayout rl_me_callpolice;//我的团队
    LinearLayout rl_me_versionUpdate;
    LinearLayout rl_me_inviting_friends;//我的邀请
    RelativeLayout rl_login_btn;//我的登录
    TextView tv_unlogin;//我的登录
    Button btnExitLogin;
    LinearLayout ll_login_seat;
    View login_seat;
    CustomSwipeRefreshLayout refreshLayout;

    /**
     * One listener for all the views registered in initView and initListener, dispatching on view
     * id; an id with no case falls to default and does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.tv_total_dou:// 我的豆
                case R.id.tv_total_dou_account:// 我的豆
                    intent = new Intent(mActivity, DouTransferActivity.class);
                    // Passes the current dou total to the transfer screen, read from
                    // userInfoResponse.
                    intent.putExtra("total_dou_key", userInfoResponse.getTotalDou());
                    mActivity.startActivity(intent);
                    break;
                case R.id.rl_me_versionUpdate:
                case R.id.rl_update:
                    // A visible indicator means a newer build is already known, so only a fresh
                    // check gets the checking toast; update(true) then either opens the update
                    // screen or reports that there is no new version.
                    if (!rl_update.isShown()) {
                        DefaultToast.makeText(mActivity, R.string.new_version_checking, Toast.LENGTH_SHORT).show();
                    }
                    update(true);
                    break;
                case R.id.lv_head:// 更换头像
                    // Calls PermissionsManager.getPersimmions first, then starts the photo flow
                    // with a 200 by 200 dp crop into USER_PIC_NAME, shown in ivAvater once
                    // uploaded.
                    PermissionsManager.getPersimmions(mActivity);
                    showPic(USER_PIC_NAME,ivAvater,200,200);
                    break;
                case R.id.tvbtn_transfer: //豆转让
                    intent = new Intent(mActivity, ChangeCashActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.tvbtn_cashout: //钱包变现
                    intent = new Intent(mActivity, CashOutActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.ivbtn_setting: //系统设置
                    intent = new Intent(mActivity, SettingActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.ivbtn_scan: //扫一扫
                    intent = new Intent(mActivity, CaptureActivity.class);
                    // Started from the fragment rather than the activity so the result reaches
                    // this fragment's onActivityResult under QR_REQUEST_CODE.
                    startActivityForResult(intent, QR_REQUEST_CODE);
                    break;
                case R.id.rl_me_myaccount: //我的豆码
                    intent = new Intent(mActivity, MyDouCodeActivity.class);
                    // The dou-code screen receives the avatar URL and uid of the current user.
                    intent.putExtra("INTENT_KEY_LOGO_URL", userInfoResponse.getHeadPortrait());
                    intent.putExtra("INTENT_KEY_UID", userInfoResponse.getUid());
                    mActivity.startActivity(intent);
                    break;
                case R.id.rl_me_security: //我的余额宝
                    intent = new Intent(mActivity, MyBalanceActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.rl_me_callpolice: //我的成员
                    intent = new Intent(mActivity, MyTeamActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.rl_me_order: //我的订单
                    intent = new Intent(mActivity, MyOrderActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.rl_me_inviting_friends://我的邀请
                    intent = new Intent(mActivity, MyInvitingActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.rl_tgbd://推广榜单
                    intent =new Intent(mActivity, RankActivity.class);
                    mActivity.startActivity(intent);
                    break;
                case R.id.rl_new_study://新手引导
                    intent = new Intent(mActivity, UrlActivity.class);
                    // Both web entries open UrlActivity with a fixed page address and the title to
                    // show for it.
                    intent.putExtra("url","http://portal.example/h5page/article/novice_guide");
                    intent.putExtra("titleName", "新手指引");
                    mActivity.startActivity(intent);
                    break;
                case R.id.ll_aboutus: //关于我们
                    intent = new Intent(mActivity, UrlActivity.class);
                    intent.putExtra("url","http://portal.example/h5page/article/aboutus");
                    intent.putExtra("titleName", "关于我们");
                    mActivity.startActivity(intent);
                    break;
                case R.id.ivbtn_message: //消息通知
                    mActivity.startActivity(new Intent(mActivity, MessagesNotifyActivity.class));
                    break;
                case R.id.rl_me_security_center: //安全中心
                    mActivity.startActivity(new Intent(mActivity, SecurityActivity.class));
                    break;
                case R.id.rl_me_droppolice: //掉线报警
                    mActivity.startActivity(new Intent(mActivity, DropPoliceSettingActivity.class));
                    break;
                case R.id.rl_me_subaccount: //子账户
                    mActivity.startActivity(new Intent(mActivity, MyAccountActivity.class));
                    break;
                case R.id.btn_exit_login://退出登录
                    // Logout clears the stored user and accelerator JSON, calls loginOut, then
                    // blanks the token, nickname and login account before switching screens.
                    intent = new Intent(mActivity, LoginActivity.class);
                    LoginManager.getInstance().putUserInfoWithJson("");
                    LoginManager.getInstance().putAcceratorInfoWithJson("");
                    LoginManager.getInstance().loginOut();
                    //清除 access_token
                    UserPreferences.putToken("");
                    UserPreferences.putNickname("");
                    UserPreferences.putLoginAccount("");
                    // The host activity is finished after the login screen is launched, so the
                    // account page is not left underneath it.
                    mActivity.startActivity(intent);
                    mActivity.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int layoutID() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    public boolean isShowStatusBar() {
        return false;
    }

    @Override
    public void initView(View view) {
        // Binds each widget by id; initListener and updateLocalDataForUI use these fields, so this
        // binding has to be done before they run.
        rl_update = view.findViewById(R.id.rl_update);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        tv_total_dou = (TextView) view.findViewById(R.id.tv_total_dou);
        rootView = view.findViewById(R.id.root_view);
        ivAvater = (XTCircleImageView) view.findViewById(R.id.lv_head);
        tvbtn_transfer = (TextView) view.findViewById(R.id.tvbtn_transfer);
        tvbtn_cashout = (TextView) view.findViewById(R.id.tvbtn_cashout);
        ivbtn_setting = (ImageButton) view.findViewById(R.id.ivbtn_setting);
        ivbtn_scan = (ImageButton) view.findViewById(R.id.ivbtn_scan);
        rl_me_security = (LinearLayout) view.findViewById(R.id.rl_me_security);
        tv_total_dou_account = (TextView) view.findViewById(R.id.tv_total_dou_account);
        tv_account = (TextView) view.findViewById(R.id.tv_account);
        tv_total_balance = (TextView) view.findViewById(R.id.tv_total_balance);
        tv_total_money_account = (TextView) view.findViewById(R.id.tv_total_money_account);
        tv_uid = (TextView) view.findViewById(R.id.tv_uid);
        tv_level = (TextView) view.findViewById(R.id.tv_level);
        rl_me_order = (LinearLayout) view.findViewById(R.id.rl_me_order);
        tv_parent_uid = (TextView) view.findViewById(R.id.tv_parent_uid);
        rl_tgbd = (LinearLayout) view.findViewById(R.id.rl_tgbd);
        ll_aboutus = (LinearLayout) view.findViewById(R.id.ll_aboutus);
        rl_new_study = (LinearLayout) view.findViewById(R.id.rl_new_study);
        rl_me_myaccount = (LinearLayout) view.findViewById(R.id.rl_me_myaccount);
        rl_me_callpolice = (LinearLayout) view.findViewById(R.id.rl_me_callpolice);
        rl_me_versionUpdate = (LinearLayout) view.findViewById(R.id.rl_me_versionUpdate);
        rl_me_inviting_friends = (LinearLayout) view.findViewById(R.id.rl_me_inviting_friends);
        rl_login_btn = (RelativeLayout) view.findViewById(R.id.rl_login_btn);
        tv_unlogin = (TextView) view.findViewById(R.id.tv_unlogin);
        btnExitLogin = (Button) view.findViewById(R.id.btn_exit_login);
        ll_login_seat = (LinearLayout) view.findViewById(R.id.ll_login_seat);
        login_seat = view.findViewById(R.id.login_seat);
        ivRedSpot = view.findViewById(R.id.iv_red_spot);
        // These four entries have no field, so they are looked up and wired to the shared listener
        // here instead of in initListener.
        for (int id : new int[]{R.id.ivbtn_message, R.id.rl_me_security_center, R.id.rl_me_droppolice, R.id.rl_me_subaccount}) {
            view.findViewById(id).setOnClickListener(onClickListener);
        }
        refreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.view_refresh);
        // The same color four times keeps the spinner a single color; 160 sets how far the user
        // must pull before onRefresh fires.
        refreshLayout.setColorSchemeResources(R.color.color_73aff1,R.color.color_73aff1,R.color.color_73aff1,R.color.color_73aff1);
        refreshLayout.setDistanceToTriggerSync(160);
    }

    private void showPic(final String picName, final ImageView showView, final int width, final int height) {
        if (TextUtils.isEmpty(picName) && showView == null && width == 0 && height == 0) {
            return;
        }
        // Creates or reuses the target file so TakePhoto has a place to write the cropped image.
        File file = createFile(picName); // 临时保存截图
        // The callback receives the cropped file and starts the two-step upload for showView.
        mTakePhoto = new TakePhoto(mActivity, new TakePhoto.PhotoResult() {
            @Override
            public void onPhotoResult(File file) {
                sendHeadPic2Net(file, showView);
            }
        }, file);
        // Crop size is converted from dp to pixels with Utils.dip2px so the requested 200 dp
        // matches on any screen density.
        int out = Utils.dip2px(getContext(), height); // 裁剪结果的高度
        int outWidth = Utils.dip2px(getContext(), width); // 裁剪结果的宽度
        mTakePhoto.setOutHeight(out);
        mTakePhoto.setOutWidth(outWidth);
        // TakePhoto gets rootView as its parent and is started; its later activity results are
        // forwarded from onActivityResult.
        mTakePhoto.setParent(rootView);
        mTakePhoto.start();
    }
    private void sendHeadPic2Net(File file, ImageView showView) {
        uploadFile2Server(file, showView);
    }

    /**
     * Shows the loading dialog, which updateUI dismisses on every outcome; an error, an exception
     * or a null response all end in updateUI(false), and only a non-null response passes its web
     * path on.
     */
    private void uploadFile2Server(File file, final ImageView showView) {
        LoadDialog.show(getContext());
        HomePresenter.uploadFile2Server(getActivity(), file, new AbsUploadFile() {
            @Override
            public void uploadFileError(BaseResult baseResult) {
                updateUI(false);
            }

            @Override
            public void uploadFileException(Exception e) {
                updateUI(false);
            }

            @Override
            public void uploadFileSucc(UploadFileResponse response) {
                if (response != null) {
                    updateUI(true, response.getWebPath(), showView);
                } else {
                    updateUI(false);
                }
            }
        });
    }

    /**
     * Failure shortcut with an empty URL and no view, since the failure branch only shows a toast.
     */
    private void updateUI(final boolean isSucc) {
        updateUI(isSucc, "", null);
    }

    private void updateUI(final boolean isSucc, final String imgUrl, final ImageView showView) {
        // Posted to the UI thread so the dialog, toasts and image loads run on the main thread
        // whichever thread the upload callback used.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadDialog.dismiss(getContext());
                if (isSucc) {
                    // Second step: the uploaded web path is sent as the new head portrait, and the
                    // avatar shown afterwards is the URL returned by this call rather than imgUrl
                    // itself.
                    CommonApi.uploadUserHeadPortraitData(imgUrl, new AbsRequestData4Net() {
                        @Override
                        public void onRequestSuccData(Object t) {
                            if (t == null) {
                                return;
                            }
                            UploadHeaderResponse headerResponse = ((UploadHeaderResponse) t);
                            if (headerResponse != null) {
                                ToastUtils.shortToast(getContext(), "更换头像成功");
                                ImageLoader.getInstance().displayImage(headerResponse.getHeadPortrait(), showView); // 设置图片
                                ImageLoader.getInstance().displayImage(headerResponse.getHeadPortrait(), showView, BaseOptions.getInstance().getAvatarOptions()); // 设置图片
                            } else {
                                updateUI(false);
                            }
                        }
                    });
                } else {
                    ToastUtils.shortToast(getContext(), "更换头像失败");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is treated as a QR result; a cancelled scan or any other request
        // code is forwarded to mTakePhoto once a photo flow has been started.
        if (QR_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            // The scanner's text in the result extra is used as the uid to look up.
            String entity = data.getStringExtra("result");
            getUserDataWithId(entity);
        } else if (null != mTakePhoto) {
            mTakePhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserDataWithId(String uid){
        // Empty scan text makes no request.
        if (TextUtils.isEmpty(uid)){
            return;
        }
        // Looks up the scanned user and opens QRPayActivity with the response as its result extra;
        // the loading dialog appears in onLoadStart and is dismissed on both success and error.
        CommonApi.getUserDataWithUID(uid, new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                LoadDialog.show(mActivity);
            }

            @Override
            public void onRequestSuccData(Object t) {
                LoadDialog.dismiss(mActivity);
                if (t == null) {
                    return;
                }
                OtherUserResponse response = (OtherUserResponse) t;
                if (response!=null){
                    Intent intent = new Intent(mActivity, QRPayActivity.class);
                    intent.putExtra("result",response);
                    mActivity.startActivity(intent);
                }else{
                    ToastUtils.shortToast(mActivity,"数据加载失败");
                }
            }

            @Override
            public void onRequestErrData(Object t) {
                // Shows the server's message when an error result is given, otherwise a generic
                // load-failed toast.
                LoadDialog.dismiss(mActivity);
                if (t != null) {
                    BaseResult baseResult = (BaseResult) t;
                    ToastUtils.shortToast(mActivity, baseResult.getMsg());
                } else {
                    ToastUtils.shortToast(mActivity, "数据加载失败");
                }
            }
        });
    }

    /**
     * The file lives in the app's internal files directory; createNewFile leaves an existing file
     * alone and an IOException is only printed, so a File is returned either way.
     */
    private File createFile(String fileName) {
        File file = new File(getActivity().getFilesDir(), fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads the user info and reruns the silent version check.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData4Net();
            }
        });
        tv_total_dou_account.setOnClickListener(onClickListener);
        tv_total_dou.setOnClickListener(onClickListener);
        rl_tgbd.setOnClickListener(onClickListener);
        rl_new_study.setOnClickListener(onClickListener);
        ll_aboutus.setOnClickListener(onClickListener);
        rl_me_order.setOnClickListener(onClickListener);
        ivAvater.setOnClickListener(onClickListener);
        tvbtn_transfer.setOnClickListener(onClickListener);
        tvbtn_cashout.setOnClickListener(onClickListener);
        ivbtn_setting.setOnClickListener(onClickListener);
        ivbtn_scan.setOnClickListener(onClickListener);
        rl_me_security.setOnClickListener(onClickListener);
        rl_me_myaccount.setOnClickListener(onClickListener);
        rl_me_callpolice.setOnClickListener(onClickListener);
        rl_update.setOnClickListener(onClickListener);
        rl_me_versionUpdate.setOnClickListener(onClickListener);
        rl_me_inviting_friends.setOnClickListener(onClickListener);
        rl_login_btn.setOnClickListener(onClickListener);
        btnExitLogin.setOnClickListener(onClickListener);
    }

    /**
     * Runs the silent version check, then fetches user info; onLoadStart starts the spinner and
     * both reply paths stop it, and a non-null result replaces userInfoResponse and repaints the
     * page.
     */
    private void getData4Net(){
        update(false);//检查版本更新
        CommonApi.getUserInfoData(new AbsRequestData4Net() {
            @Override
            public void onLoadStart() {
                refreshLayout.setRefreshing(true);
            }
            @Override
            public void onRequestSuccData(Object t) {
                refreshLayout.setRefreshing(false);
                if (t == null) {
                    return;
                }
                userInfoResponse = ((UserInfoResponse) t);
                if (userInfoResponse != null) {
                    updateLocalDataForUI(userInfoResponse);
                }
            }

            @Override
            public void onRequestErrData(Object t) {
                refreshLayout.setRefreshing(false);
                //若是token过期
                if (t!=null){
                    // Only errors carrying a non-empty message are inspected; any other error just
                    // stops the spinner and leaves the page as it was.
                    BaseResult baseResult = (BaseResult) t;
                    if (!TextUtils.isEmpty(baseResult.getMsg())){
                        //若是token失效
                        if (baseResult.getMsg().contains("请检查Token")){
                            //跳转到登录界面进行登录
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                            //finish当前页面
                            getActivity().finish();
                        }
                    }

                }
            }
        });
    }

    @Override
    public void initData() {
        // The request is started first and the cached user info is then painted at once; when the
        // server reply arrives it overwrites userInfoResponse and the views. A null cache paints
        // nothing.
        getData4Net();
        //读取本地保存的我的信息
        userInfoResponse = LoginManager.getInstance().getUserInfoJson();
        updateLocalDataForUI(userInfoResponse);
    }

    /**
     * 检查版本升级
     */
    public void update(final boolean isShowUpdateDialog) {
        //升级信息
        AccSystemUtils.checkApkUpdate(mActivity, new AbsRequestData4Net() {

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onRequestSuccData(Object t) {
                if (t == null) {
                    return;
                }

                GetUpgradeDataBean apkUpdate = ((GetUpgradeDataBean) t);
                // Counts as newer only when the parsed server version code is greater than the
                // installed one and a download URL is present: server 12 against installed 11
                // qualifies, 11 against 11 does not.
                if (apkUpdate != null && Utils.parseInteger(apkUpdate.getVersion_code()) > Utils.getAppVersionCode(mActivity)
                        && !TextUtils.isEmpty(apkUpdate.getApp_url())) {
                    // Manual checks act only while the fragment is attached: if the
                    // apk_update_downloading flag is set, a downloading toast is shown instead of
                    // reopening ApkUpdateActivity. Silent checks, or a detached fragment, just
                    // reveal rl_update.
                    if (isShowUpdateDialog && isAdded()) {
                        boolean isWillUpdate = PreferenceUtils.getPrefBoolean(mActivity, "apk_update_downloading", false);
                        if (isShowUpdateDialog && isWillUpdate) {
                            DefaultToast.makeText(getActivity(),
                                    mActivity.getResources().getString(R.string.apk_downloading), Toast.LENGTH_SHORT).show();
                        } else {
                            //版本更新Activity
                            Intent intent = new Intent(mActivity, ApkUpdateActivity.class);
                            intent.putExtra("apk_update", apkUpdate);
                            // Passes the upgrade data and tells the update screen to hide its
                            // checkbox.
                            intent.putExtra("is_gone_update_checkbox", true);
                            mActivity.startActivity(intent);
                        }
                    } else {
                        rl_update.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No newer build: a manual check on an attached fragment confirms with a
                    // toast, and the indicator is hidden in every case.
                    if (isShowUpdateDialog && isAdded()) {
                        DefaultToast.makeText(mActivity, R.string.no_new_version, Toast.LENGTH_SHORT).show();
                    }
                    rl_update.setVisibility(View.GONE);
                }
            }

            // Errors are ignored, so rl_update keeps whatever visibility it had.
            @Override
            public void onRequestErrData(Object t) {
            }
        });
    }

    /**
     * Null input leaves the views untouched; otherwise the exit button is shown and the text
     * fields are written from the response.
     */
    private void updateLocalDataForUI(UserInfoResponse userInfoResponse) {
        if (userInfoResponse == null) {
            return;
        }
        btnExitLogin.setVisibility(View.VISIBLE);
        tv_parent_uid.setText(userInfoResponse.getInviterUid());//用户上级
        tv_uid.setText(userInfoResponse.getUid());//ID
//0普通用户1主管2总监3合伙人
        if (TextUtils.isEmpty(userInfoResponse.getExtLevel()) | "0".equals(userInfoResponse.getExtLevel())) {//会员等级
            tv_level.setText("普通会员");
        } else if ("1".equals(userInfoResponse.getExtLevel())) {
            tv_level.setText("主管");

        } else if ("2".equals(userInfoResponse.getExtLevel())) {
            tv_level.setText("总监");

        } else if ("3".equals(userInfoResponse.getExtLevel())) {
            tv_level.setText("合伙人");
        }
        tv_username.setText(userInfoResponse.getNickname());//姓名
        tv_total_dou_account.setText(userInfoResponse.getTotalDou());//豆个数
        tv_total_money_account.setText(userInfoResponse.getAssetTotal());//兑换现金金额
        tv_total_balance.setText(userInfoResponse.getWalletAmount());//余额宝
        String phone = userInfoResponse.getPhone();
        // Masks only when the phone passes RegexUtils.isMobileExact; otherwise tv_account keeps
        // its previous text.
        if (RegexUtils.isMobileExact(phone)) {
            // Keeps the first three characters and everything from index 7, with four stars
            // between: 13800001111 becomes 138****1111.
            String substring = phone.substring(0, 3);
            String substring1 = phone.substring(7, phone.length());
            substring += "****";
            substring +=substring1;
            tv_account.setText(substring);
        }

        // The avatar is loaded from the head portrait URL, the same source the avatar upload
        // updates.
        ImageLoader.getInstance().displayImage(userInfoResponse.getHeadPortrait(), ivAvater);
        ImageLoader.getInstance().displayImage(userInfoResponse.getHeadPortrait(), ivAvater, BaseOptions.getInstance().getBannerImgOptions());

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new NotifyPresenter is created on each resume to fetch unread notifications; it
        // receives this fragment directly and as a WeakReference view, and the result comes back
        // through showRedSpot.
        new NotifyPresenter(this, new WeakReference<NotifyRedSpotView>(this)).getUnReadNotify();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showRedSpot(boolean isShow) {
        // True shows the red dot; false hides it with GONE so it takes no space in the layout.
        ivRedSpot.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
