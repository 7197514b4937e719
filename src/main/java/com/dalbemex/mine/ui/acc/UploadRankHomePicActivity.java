/*
 * Lets the user pick a cover picture, upload it as a file, and then submit the returned web path
 * as their cover. Tapping rl_normal creates an empty jpg in the app's files directory and starts a
 * TakePhoto flow for it. onActivityResult forwards results to that flow. When a photo comes back,
 * the local file is previewed and uploaded through HomePresenter, and only a successful upload
 * stores its web path in imgUrl. The upload button submits imgUrl through CommonApi and refuses
 * while it is empty, so the cover can only be set after the file upload has finished.
 */
package com.dalbemex.mine.ui.acc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.Utils;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.presenter.HomePresenter;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.home.view.BaseOptions;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.AbsUploadFile;
import com.dalbemex.kernel.network.UploadFileResponse;
import com.dalbemex.mine.camera.TakePhoto;
import com.dalbemex.mine.repository.user.bean.request.BankHomePicRequest;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlator.component.base.activity.BaseActivity;

import java.io.File;
import java.io.IOException;

public class UploadRankHomePicActivity extends BaseActivity {
    private ImageView imageView;
    private TextView tvEdit;
    private Button btnUploadPic;
    ImageView iv_edit, iv_add, uploadImg;
    View rl_normal;
    View rootView;
    TextView tv_add_pic;
    /**
     * Web path of the last successful file upload. It is cleared whenever a new photo arrives, so
     * the button can't submit an old path while a new upload is still pending or has failed.
     */
    private String imgUrl = "";

    @Override
    public void initView() {
        setCenterTitle("上传封面");
        setLeftImageView(R.mipmap.icon_nav_back);
        btnUploadPic = findViewById(R.id.btn_upload_pic);
        tv_add_pic = findViewById(R.id.tv_add_pic);
        iv_edit = findViewById(R.id.iv_edit);
        iv_add = findViewById(R.id.iv_add);
        rl_normal = findViewById(R.id.rl_normal);
        rootView = findViewById(R.id.root_view);
        uploadImg = findViewById(R.id.iv_upload_task);
    }

    @Override
    public void initListener() {
        rl_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPic2Server();
            }
        });
        btnUploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgUrl is empty before any photo is chosen, while an upload is running, and
                // after an upload fails.
                if (TextUtils.isEmpty(imgUrl)) {
                    ToastUtils.shortToast(UploadRankHomePicActivity.this, "请先添加封面图片");
                    return;
                }

                BankHomePicRequest bankRequest = new BankHomePicRequest();
                bankRequest.setCoverImageUrl(imgUrl);
                CommonApi.uploadBankHomePicData(bankRequest, new AbsRequestData4Net() {
                    @Override
                    public void onLoadStart() {
                        LoadDialog.show(UploadRankHomePicActivity.this);
                    }

                    @Override
                    public void onRequestErrData(Object errData) {
                        // On error only the loading dialog is closed; no message is shown.
                        LoadDialog.dismiss(UploadRankHomePicActivity.this);
                    }

                    @Override
                    public void onRequestSuccData(Object succData) {
                        LoadDialog.dismiss(UploadRankHomePicActivity.this);
                        ToastUtils.shortToast(UploadRankHomePicActivity.this, "上传封面成功");
                    }
                });
            }
        });
    }

    /**
     * Keeps the current photo flow so onActivityResult can hand it the result. Each tap on
     * rl_normal replaces it.
     */
    TakePhoto takePhotoWithPhone = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until rl_normal has been tapped at least once; until then results aren't forwarded.
        if (takePhotoWithPhone != null) {
            takePhotoWithPhone.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initData() {
        UserInfoResponse userInfoResponse = LoginManager.getInstance().getUserInfoJson();

        // When stored user info exists, its cover URL is shown in the preview area; otherwise the
        // add prompt is shown.
        if (userInfoResponse != null) {
            iv_add.setVisibility(View.GONE);
            tv_add_pic.setVisibility(View.GONE);
            uploadImg.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(userInfoResponse.getCoverImageUrl(), uploadImg,
                    BaseOptions.getInstance().getBannerImgOptions());
        } else {
            iv_add.setVisibility(View.VISIBLE);
            tv_add_pic.setVisibility(View.VISIBLE);
            uploadImg.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
        }

    }

    private File createFile(String fileName) {
        // Lives in internal storage under getFilesDir(). If createNewFile throws, the trace is
        // printed and the File object is still returned.
        File file = new File(getFilesDir(), fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private void uploadPic2Server() {
        // The millisecond timestamp gives each tap its own file name, of the form <millis>.jpg.
        File file = createFile(System.currentTimeMillis() + ".jpg");

        takePhotoWithPhone = new TakePhoto(this, new TakePhoto.PhotoResult() {
            @Override
            public void onPhotoResult(File photo) {
                iv_add.setVisibility(View.GONE);
                tv_add_pic.setVisibility(View.GONE);
                uploadImg.setVisibility(View.VISIBLE);
                iv_edit.setVisibility(View.VISIBLE);
                // Cleared before the new upload starts, so the button waits for this photo's web
                // path.
                imgUrl = "";
                String pathString = photo.getAbsolutePath();
                //加载本地图片
                ImageLoader.getInstance().displayImage("file://" + pathString, uploadImg,
                        BaseOptions.getInstance().getBannerImgOptions());
                // The upload starts at once. imgUrl is filled only by its success callback.
                uploadFile2Server(photo);
            }
        }, file);
        // 345 by 178 dp, about a 1.94:1 ratio, converted to pixels for this device by
        // Utils.dip2px.
        int height = Utils.dip2px(this, 178);
        int width = Utils.dip2px(this, 345);
        takePhotoWithPhone.setOutHeight(height);
        takePhotoWithPhone.setOutWidth(width);
        takePhotoWithPhone.setParent(rootView);
        takePhotoWithPhone.start();
    }

    private void uploadFile2Server(File file) {
        HomePresenter.uploadFile2Server(this, file, new AbsUploadFile() {
            @Override
            public void uploadFileException(Exception e) {
                // Both failure callbacks restore the add prompt and leave imgUrl empty.
                updateErrUI(false);
            }

            @Override
            public void uploadFileError(BaseResult errResult) {
                updateErrUI(false);
            }

            @Override
            public void uploadFileSucc(UploadFileResponse response) {
                // The only place imgUrl gets a value, which enables the upload button.
                imgUrl = response.getWebPath();
            }
        });
    }

    /**
     * true shows the preview and edit icon; false shows the add prompt. The views change inside
     * runOnUiThread, so this is correct from any calling thread.
     */
    private void updateErrUI(final boolean isInet) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInet) {
                    iv_add.setVisibility(View.GONE);
                    tv_add_pic.setVisibility(View.GONE);
                    uploadImg.setVisibility(View.VISIBLE);
                    iv_edit.setVisibility(View.VISIBLE);
                } else {
                    iv_add.setVisibility(View.VISIBLE);
                    tv_add_pic.setVisibility(View.VISIBLE);
                    uploadImg.setVisibility(View.GONE);
                    iv_edit.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int layoutID() {
        return R.layout.activity_upload_home_pic;
    }
}
