/*
 * Lets the user enter a task number, photograph the task, upload that photo and then submit the
 * number together with the uploaded image's web path. Tapping rl_normal creates an empty file and
 * starts TakePhoto. Its result shows a local preview and passes the file to
 * HomePresenter.uploadFile2Server, whose success callback stores the server path in imgUrl. The
 * submit button reads imgUrl and the entered number, then calls mPresenter.uploadTaskData. imgUrl
 * is the state shared between the upload callbacks and the submit handler, and onActivityResult
 * sends each returned result either to the task-number field or to the TakePhoto helper.
 */
package com.dalbemex.home.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.Utils;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.presenter.HomePresenter;
import com.dalbemex.home.repository.bean.request.UploadTaskRequest;
import com.dalbemex.home.view.BaseOptions;
import com.dalbemex.home.view.ClearEditText;
import com.dalbemex.home.view.HomeIView;
import com.dalbemex.home.view.NewBaseFragment;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.kernel.network.AbsUploadFile;
import com.dalbemex.kernel.network.UploadFileResponse;
import com.dalbemex.mine.camera.TakePhoto;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.utils.AccSystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class UploadTaskFragment extends NewBaseFragment implements View.OnClickListener, HomeIView {

    ClearEditText editNo;
    ImageView uploadImg, iv_edit;
    Button btnUploadTask;
    Timer timer;
    View rl_normal;
    View rootView, view;
    Handler handler;
    HomePresenter mPresenter;
    WeakReference<HomeIView> mWeakReference;
    /**
     * An empty value means no uploaded image for the current photo. Only a successful file upload
     * fills it, and both a new photo and a successful submit clear it, so submit is refused until
     * an upload succeeds.
     */
    private String imgUrl = "";
    TextView tv_add_pic;
    ImageView iv_add;
    /**
     * Kept so onActivityResult can forward camera or gallery results to it; it stays null until
     * the first tap on rl_normal.
     */
    TakePhoto takePhotoWithPhone;


    /**
     * The tag is stored in the arguments bundle under the key "tag".
     */
    public static UploadTaskFragment newInstance(String tag) {
        UploadTaskFragment fragment = new UploadTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view already inflated, so the typed number, preview and listeners survive
        // re-creation; it is detached from the container before being returned.
        if(view != null){
            container.removeView(view);
            return view;
        }
        handler = new Handler();
        view = inflater.inflate(R.layout.frg_upload_task, null);
        // initView must run before initListener, which attaches to the views it finds, and
        // initData creates the presenter that the submit handler needs.
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView(View rootView) {
        tv_add_pic = (TextView) rootView.findViewById(R.id.tv_add_pic);
        editNo = (ClearEditText) rootView.findViewById(R.id.edt_input_dialog);
        iv_edit = (ImageView) rootView.findViewById(R.id.iv_edit);
        iv_add = (ImageView) rootView.findViewById(R.id.iv_add);
        rl_normal = rootView.findViewById(R.id.rl_normal);
        this.rootView = rootView.findViewById(R.id.root_view);
        uploadImg = (ImageView) rootView.findViewById(R.id.iv_upload_task);
        btnUploadTask = (Button) rootView.findViewById(R.id.btn_treasure);
        // The preview and edit icon stay hidden until a photo exists; the add icon and hint show
        // in their place.
        uploadImg.setVisibility(View.GONE);
        iv_edit.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The presenter gets the fragment only through a weak reference and is registered as a
        // lifecycle observer so it follows the fragment's lifecycle.
        mWeakReference = new WeakReference<>(this);
        this.mPresenter = new HomePresenter(getContext(), mWeakReference);
        getLifecycle().addObserver(mPresenter);
    }


    @Override
    public void getDataFromNet() {

    }

    @Override
    public void initListener() {
        // Tapping the empty background hides the soft keyboard opened for the task-number field.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<View> viewList = new ArrayList<View>();
                viewList.add(editNo);
                AccSystemUtils.hideSoftKeyboard(getContext(), viewList);
            }
        });
        rl_normal.setOnClickListener(this);
        btnUploadTask.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A number picked from the task list is written into the field; the return keeps that
        // result from also reaching TakePhoto. data is read without a null check on RESULT_OK.
        if (requestCode == OldTaskListActivity.REQUEST_TASK_LIST && resultCode == Activity.RESULT_OK) {
            editNo.setText(data.getStringExtra("taskNo"));
            return;
        }
        // Any other result goes to the photo helper, which exists only after the photo flow has
        // started once.
        if (takePhotoWithPhone != null) {
            takePhotoWithPhone.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_normal:
                // The keyboard is hidden only when text was typed, but the photo flow starts in
                // either case.
                if (!TextUtils.isEmpty(editNo.getText().toString())) {
                    List<View> viewList = new ArrayList<>();
                    viewList.add(editNo);
                    AccSystemUtils.hideSoftKeyboard(getContext(), viewList);
                }
                uploadPic2Server();
                break;
            case R.id.btn_treasure:
                String taskNo = editNo.getText().toString();
                // The task number is checked first, then the uploaded image, so an empty field
                // reports the number even if no image exists either.
                if (TextUtils.isEmpty(taskNo)) {
                    ToastUtils.shortToast(getContext(), "请输入任务编号");
                    return;
                }
                if (TextUtils.isEmpty(imgUrl)) {
                    ToastUtils.shortToast(getContext(), "请先上传任务图片");
                    return;
                }
                UploadTaskRequest request = new UploadTaskRequest();
                request.setImgUrl(imgUrl);
                request.setTaskNo(taskNo);
                mPresenter.uploadTaskData(request, new AbsRequestData4Net() {
                    @Override
                    public void onRequestSuccData(Object obj) {
                        // Returns the screen to its initial state and clears imgUrl, so the next
                        // submit needs a fresh upload.
                        ToastUtils.shortToast(getContext(), "上传任务成功");
                        iv_add.setVisibility(View.VISIBLE);
                        tv_add_pic.setVisibility(View.VISIBLE);
                        uploadImg.setVisibility(View.GONE);
                        iv_edit.setVisibility(View.GONE);
                        editNo.setText("");
                        imgUrl = "";
                    }
                });
                break;
        }
    }

    /**
     * 上传截图到服务器
     */
    private void uploadPic2Server() {
        // The target file is named by the current time in milliseconds, e.g. 1234567890123.jpg, in
        // the app's internal files directory.
        final File file = createFile(System.currentTimeMillis() + ".jpg");
        this.takePhotoWithPhone = new TakePhoto(getActivity(), new TakePhoto.PhotoResult() {
            @Override
            public void onPhotoResult(File photo) {
                // A new photo shows its preview at once but clears imgUrl, so submit stays blocked
                // until this photo's upload succeeds.
                iv_add.setVisibility(View.GONE);
                tv_add_pic.setVisibility(View.GONE);
                uploadImg.setVisibility(View.VISIBLE);
                iv_edit.setVisibility(View.GONE);
                imgUrl = "";
                String path = photo.getAbsolutePath();
                ImageLoader.getInstance().displayImage("file://" + path, uploadImg,
                        BaseOptions.getInstance().getBannerImgOptions());
                uploadFile2Server(photo);
            }
        }, file);
        // Output size is given in dp and converted to pixels: 540 high by 320 wide.
        takePhotoWithPhone.setOutHeight(Utils.dip2px(getContext(), 540f));
        takePhotoWithPhone.setOutWidth(Utils.dip2px(getContext(), 320f));
        takePhotoWithPhone.setParent(rootView);
        takePhotoWithPhone.start();
    }

    /**
     * 上传截图文件到服务器
     */
    private void uploadFile2Server(File file) {
        HomePresenter.uploadFile2Server(getActivity(), file, new AbsUploadFile() {
            @Override
            public void uploadFileSucc(UploadFileResponse data) {
                // imgUrl is set before the UI update, so it holds the path even if updateErrUI
                // returns early.
                imgUrl = data.getWebPath();
                updateErrUI(true);
            }

            @Override
            public void uploadFileError(BaseResult result) {
                // On an error result or an exception imgUrl stays empty from onPhotoResult, and
                // the add icon and hint reappear.
                updateErrUI(false);
            }

            @Override
            public void uploadFileException(Exception e) {
                updateErrUI(false);
            }
        });
    }

    private void updateErrUI(final boolean isSucc) {
        Activity activity = getActivity();
        // With no attached activity the view changes are skipped; any imgUrl set by the caller
        // remains.
        if (activity == null) {
            return;
        }
        // All view and toast changes are posted to the UI thread through the activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSucc) {
                    iv_add.setVisibility(View.GONE);
                    tv_add_pic.setVisibility(View.GONE);
                    uploadImg.setVisibility(View.VISIBLE);
                    iv_edit.setVisibility(View.VISIBLE);
                    ToastUtils.shortToast(getContext(), "上传图片成功");
                } else {
                    ToastUtils.shortToast(getContext(), "上传图片失败");
                    iv_add.setVisibility(View.VISIBLE);
                    tv_add_pic.setVisibility(View.VISIBLE);
                    uploadImg.setVisibility(View.GONE);
                    iv_edit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 创建临时文件
     */
    private File createFile(String fileName) {
        // If createNewFile throws, the trace is only printed and the File is returned anyway; a
        // file that already exists is reused.
        File file = new File(getActivity().getFilesDir(), fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void closeRefreshLayout() {

    }
}
