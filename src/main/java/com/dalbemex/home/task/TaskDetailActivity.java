/*
 * Shows one task passed in through the intent and lets the user copy its text, save its picture
 * and claim it. initData reads the TaskDataBean extra, fills the views and sets the button's label
 * and clickability from isValid and isHaveJoined. A long press on the picture checks storage
 * permissions and offers a one-item action sheet. Choosing the item loads the image again by URL
 * and saveCurrentImage writes it to a file under AcceleratorConstant.BITGOOSE_PATH, then registers
 * it with MediaStore and the media scanner. The button sends a join request with the task number
 * and disables itself when the request succeeds. The listeners read taskDataBean as set by
 * initData.
 */
package com.dalbemex.home.task;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.repository.bean.reponse.TaskDataBean;
import com.dalbemex.home.repository.bean.request.JoinTaskRequest;
import com.dalbemex.home.view.BaseOptions;
import com.dalbemex.kernel.data.romte.BaseResult;
import com.dalbemex.tools.AcceleratorConstant;
import com.dalbemex.tools.PictureUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.iosdoalog.listener.OnOperItemClickL;
import com.iosdoalog.widget.ActionSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixlator.component.base.activity.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 任务详情
 */

public class TaskDetailActivity extends BaseActivity {

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_READ_EXTERNAL_STORAGE = 101;//SD卡读取权限
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 102;//SD卡写入权限

    private TextView tv_task_title,tv_task_num;
    private ImageView iv_task_pic;
    private TextView tv_share_tips;
    private TextView tv_tips;
    private Button btnTask;

    TaskDataBean taskDataBean; //任务体

    public final static String KEY_TASK_DATA_BEAN = "task_bean";

    @Override
    public int layoutID() {
        return R.layout.activity_task_detail;
    }

    /**
     * Holds this activity so the dialog, the image-loader callbacks and saveCurrentImage can use
     * it as a Context.
     */
    private TaskDetailActivity instance=null;
    @Override
    public void initView() {
        instance=this;
        setCenterTitle("任务详情");
        setLeftImageView(R.mipmap.icon_nav_back);
        tv_task_title = (TextView) findViewById(R.id.tv_task_title);
        tv_task_num = (TextView)findViewById(R.id.tv_task_num);
        iv_task_pic = (ImageView) findViewById(R.id.iv_task_pic);
        tv_share_tips = (TextView) findViewById(R.id.tv_share_tips);
        tv_tips= (TextView) findViewById(R.id.tv_tips);
        btnTask= (Button)findViewById(R.id.btn_accelerator);

    }

    /**
     * 请求读写SD卡权限
     */
    private boolean requestPermission() {
        // Checks write first, then read, and asks for at most one permission per call, returning
        // false while either is denied; for example, with write granted and read denied, it
        // requests read with code 101 and returns false, so the user has to long-press again after
        // granting.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission == PackageManager.PERMISSION_DENIED) {
            //没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_WRITE_EXTERNAL_STORAGE);
            return false;
        }
        hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission == PackageManager.PERMISSION_DENIED) {
            //没有读文件的权限，去申请读文件的权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_READ_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // In both cases a grant does nothing further; only an empty or denied result shows the
        // toast, and saving happens on the next long press.
        switch (requestCode) {
            case PERMISSION_READ_EXTERNAL_STORAGE:
                try {
                    // grantResults can come back empty when the permission request is interrupted,
                    // so the length is checked before index 0 is read.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// perform action when allow
                    } else {// perform action when disallow
                        Toast.makeText(this, "请打开存储读写权限，确保APP正常运行", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                break;
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                try {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// perform action when allow
                    } else {// perform action when disallow
                        Toast.makeText(this, "请打开存储读写权限，确保APP正常运行", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                break;

        }
    }

    @Override
    public void initListener() {
        //添加点击事件
        tv_share_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text currently shown in tv_share_tips, which initData sets to the
                // task content.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", tv_share_tips.getText().toString());
                cmb.setPrimaryClip(clip);
                ToastUtils.shortToast(TaskDetailActivity.this,"已复制邀请码到粘贴板");
            }
        });

        iv_task_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (requestPermission()) {

                    // The sheet has a single option; the list is turned into a String array
                    // because the dialog constructor takes one.
                    List<String> items = new ArrayList<>();
                    items.add("保存图片");
                    String[] itemArry = new String[]{};
                    itemArry = items.toArray(new String[items.size()]);
                    final ActionSheetDialog dialog = new ActionSheetDialog(instance, itemArry, null);
                    dialog.title("是否将图片存至系统相册")
                            .titleTextSize_SP(14.5f)
                            .layoutAnimation(null)
                            .show();
                    // Touching outside the sheet does not close it, so the user must pick the
                    // option or dismiss it another way.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The sheet is dismissed before loading starts, so it closes whether
                            // or not the load succeeds.
                            dialog.dismiss();
                            // Loads the same URL that is displayed in iv_task_pic off the main
                            // thread, and passes the result to be saved.
                            ImageLoader.getInstance().loadImage(taskDataBean.getImgUrl(), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    saveCurrentImage(loadedImage);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    ToastUtils.makeText(instance, "图片保存失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    });
                }else {
                    ToastUtils.makeText(TaskDetailActivity.this,getString(R.string.text_please_read_sdk_power),Toast.LENGTH_LONG).show();
                }


                return false;
            }
        });

        btnTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //领取任务请求
                JoinTaskRequest joinTaskRequest = new JoinTaskRequest();
                // The join request carries only the task number.
                joinTaskRequest.setTaskNo(taskDataBean.getTaskNo());
                CommonApi.reqJoinTaskWithNo(joinTaskRequest, new AbsRequestData4Net() {

                    @Override
                    public void onLoadStart() {
                        LoadDialog.show(TaskDetailActivity.this);
                    }

                    @Override
                    public void onRequestErrData(Object obj) {
                        LoadDialog.dismiss(TaskDetailActivity.this);
                        // A null error object shows no toast; otherwise the message from the
                        // BaseResult is shown.
                        if (null == obj) {
                            return;
                        }
                        BaseResult result = (BaseResult) obj;
                        ToastUtils.shortToast(TaskDetailActivity.this, result.getMsg());
                    }

                    @Override
                    public void onRequestSuccData(Object obj) {
                        LoadDialog.dismiss(TaskDetailActivity.this);
                        ToastUtils.shortToast(TaskDetailActivity.this, "领取任务成功");
                        // Disabling the button after a successful join stops a second join request
                        // from this screen.
                        btnTask.setClickable(false);
                        btnTask.setText("已领取");
                    }
                });

            }
        });
    }

    @Override
    public void initData() {
        getIntentData();
        // finish() does not stop this method, so this check keeps the view filling below from
        // running when the extra is missing.
        if (taskDataBean == null) {
            return;
        }
        tv_task_title.setText(taskDataBean.getName());
        tv_task_num.setText(taskDataBean.getTaskNo());
        tv_share_tips.setText(taskDataBean.getContent());
        tv_tips.setText(taskDataBean.getContent());
        ImageLoader.getInstance().displayImage(taskDataBean.getImgUrl(), iv_task_pic);
        // Displays the same URL again, this time with the banner display options from BaseOptions.
        ImageLoader.getInstance().displayImage(taskDataBean.getImgUrl(),iv_task_pic, BaseOptions.getInstance().getBannerImgOptions());
        // The button has three states: an invalid task shows the expired label and can't be
        // clicked, a valid task already joined shows the claimed label and can't be clicked, and a
        // valid task not yet joined shows the claim label and can be clicked.
        if (!taskDataBean.isValid()) {
            btnTask.setText("任务已失效");
            btnTask.setClickable(false);
        } else {
            if (taskDataBean.isHaveJoined()) {
                btnTask.setText("任务已领取");
                btnTask.setClickable(false);
            } else {
                if (taskDataBean.isValid() && !taskDataBean.isHaveJoined()) {
                    //去领取
                    btnTask.setText("领取任务");
                    btnTask.setClickable(true);
                }

            }
        }

    }

    private void getIntentData() {
        // getParcelableExtra returns null when the intent has no extra under this key.
        taskDataBean = getIntent().getParcelableExtra(KEY_TASK_DATA_BEAN);
        if (taskDataBean == null) {
            finish();
        }
    }

    private void getDataFromNet() {

    }

    private void saveCurrentImage(Bitmap bitmap) {
        // The name is built from the current time to the second, e.g. picture_ followed by 14
        // digits and .png, so two saves within one second get the same name.
        long filecurTime = System.currentTimeMillis();
        String fileDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(filecurTime));
        String fileName = String.format("picture_%s.png", fileDate);
        File dir = new File(AcceleratorConstant.BITGOOSE_PATH);
        // mkdirs also creates any missing parent directories of the save folder.
        if (!dir.exists()) dir.mkdirs();
        String fileFullName = String.format("%s/%s",AcceleratorConstant.BITGOOSE_PATH,fileName);

        // isExists starts as the result of saveBitmap and is set to false if MediaStore can't open
        // the file, and either failure leads to the failure toast.
        boolean isExists = PictureUtils.saveBitmap(bitmap, fileFullName);
        try {
            // Adds the saved file to MediaStore's image collection, with fileName as its title.
            MediaStore.Images.Media.insertImage(instance.getContentResolver(), fileFullName, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isExists=false;
        }

        // 通知图库更新
        if (isExists) {
            // Asks the media scanner to index the file so it shows up in the gallery.
            instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileFullName))));
            ToastUtils.makeText(instance,"图片保存成功",Toast.LENGTH_LONG).show();
        }else {
            ToastUtils.makeText(instance,"图片保存失败",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Runs a blocking HTTP GET with a 5-second connect timeout and decodes the body only on a 200
     * response. It returns null for any other code, for any exception, or when the data can't be
     * decoded. Because it blocks on the network, it cannot run on the main thread.
     */
    public static Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            // 创建URL
            URL url = new URL(path);
            // 打开连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 请求时间
            conn.setConnectTimeout(5 * 1000);
            // 请求方式
            conn.setRequestMethod("GET");
            // 获取响应码
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // 获取响应的数据流
                try (InputStream is = conn.getInputStream()) {
                    // 解析流
                    bitmap = BitmapFactory.decodeStream(is);
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
