/*
 * Shows the logged-in user's invite code and a QR code that links to a registration page for that
 * code. initView must run before initListener and initData, because both use the views it finds.
 * Once the avatar Bitmap loads, the QR is built with the avatar as its logo and shown, and a
 * second image is kept in newBitmap with the QR merged onto a background resource. Saving goes
 * through the permission check and a one-item action sheet, then writes newBitmap to a
 * time-stamped file and adds it to the gallery. The copy button puts the shown code on the
 * clipboard.
 */
package com.dalbemex.mine.ui.acc;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.home.view.BaseOptions;
import com.dalbemex.mine.qr.QRUtils;
import com.dalbemex.tools.AcceleratorConstant;
import com.dalbemex.tools.PictureUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.dalbemex.utils.BitmapUtils;
import com.iosdoalog.listener.OnOperItemClickL;
import com.iosdoalog.widget.ActionSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixlator.component.base.activity.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述:我的邀请码
 */
public class MyInvitingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The QR payload is this prefix with the invite code appended at its end.
     */
    private static final String INVITING_URL = "http://promo.example/h5page/register?inviteCode=";
    View rootView;

    Button btn_save_photo;
    TextView tv_copy_code;
    TextView tv_inviting_code_num;
    ImageView iv_code;
    /**
     * Empty until initData copies the invite code from the user info.
     */
    String strInvitingCode = "";
    UserInfoResponse response = null;
    /**
     * The merged share image rather than the plain QR; it stays null until the avatar load
     * completes, and the save writes whatever it holds.
     */
    private Bitmap newBitmap = null;
    /**
     * 权限请求码
     */
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 102;
    private static final int PERMISSION_READ_EXTERNAL_STORAGE = 101;

    @Override
    public void initView() {
        setCenterTitle("我的推广码");
        setLeftImageView(R.mipmap.icon_nav_back);
        btn_save_photo = findViewById(R.id.btn_save_photo);
        tv_copy_code = findViewById(R.id.tv_copy_code);
        tv_inviting_code_num = findViewById(R.id.tv_inviting_code_num);
        iv_code = findViewById(R.id.iv_code);
        rootView = findViewById(R.id.root_view);
    }

    @Override
    public void initListener() {
        tv_copy_code.setOnClickListener(this);
        btn_save_photo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without cached user info the activity closes and returns, so the code below always has a
        // response.
        response = LoginManager.getInstance().getUserInfoJson();
        if (response != null) {
            strInvitingCode = response.getMyInviteCode();
        } else {
            finish();
            return;
        }
        tv_inviting_code_num.setText(response.getMyInviteCode());

        ImageLoader.getInstance().loadImage(response.getHeadPortrait(), BaseOptions.getInstance().getAvatarOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                LoadDialog.show(MyInvitingActivity.this);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                LoadDialog.dismiss(MyInvitingActivity.this);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                LoadDialog.dismiss(MyInvitingActivity.this);
                // With invite code AB12, for example, the payload is the prefix followed by AB12.
                Bitmap Qrbitmap = QRUtils.createQRcodeImage(300, 300, INVITING_URL + strInvitingCode);
                Bitmap myQRBitmap = QRUtils.addLogo2QR(Qrbitmap, bitmap);
                // The screen shows the QR with its logo, while the merge below builds the separate
                // image that gets saved.
                iv_code.setImageBitmap(myQRBitmap);

                //合并背景图像
                newBitmap = BitmapUtils.mergeBitmap(MyInvitingActivity.this, null, myQRBitmap, "", R.mipmap.bg_inviting_share);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                LoadDialog.dismiss(MyInvitingActivity.this);
            }
        });
    }


    @Override
    public int layoutID() {
        return R.layout.activity_my_inviting_code;
    }

    /**
     * Builds a picture_ plus 14-digit timestamp name at one-second resolution, creates the
     * directory if it is absent, writes newBitmap there, then copies the file into the gallery and
     * broadcasts a media scan.
     */
    private void saveCurrentImage() {
        long currentTimeMillis = System.currentTimeMillis();
        String imageName = String.format("picture_%s.png",
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(currentTimeMillis)));
        if (!new File(AcceleratorConstant.BITGOOSE_PATH).exists()) {
            new File(AcceleratorConstant.BITGOOSE_PATH).mkdirs();
        }
        //文件路径
        String imagePath = String.format("%s/%s", AcceleratorConstant.BITGOOSE_PATH, imageName);
        //写入文件
        boolean saveSuccess = PictureUtils.saveBitmap(newBitmap, imagePath);
        // A FileNotFoundException from insertImage marks the save as failed even if the write
        // succeeded.
        try {
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, imageName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saveSuccess = false;
        }
        //保存图片后发送广播通知更新数据库
        if (saveSuccess) {
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
            ToastUtils.makeText(this, "图片保存成功", Toast.LENGTH_LONG).show();
        } else {
            ToastUtils.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 申请权限
     */
    private boolean requestPermission() {
        //如果没有写sd卡权限
        //请求写入权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            // Only one permission is requested per call; read is asked for only after write is no
            // longer denied, and false tells the caller not to save yet.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_WRITE_EXTERNAL_STORAGE);
            return false;
        }
        //如果没有读sd卡权限
        // 请求读取权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_READ_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only warns with a toast when the request was denied or returned no results; it does not
        // retry the save.
        switch (requestCode) {
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                try {
                    if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        Toast.makeText(MyInvitingActivity.this, "请打开存储读写权限，确保APP正常运行", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }

                break;
            case PERMISSION_READ_EXTERNAL_STORAGE:
                try {
                    if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        Toast.makeText(MyInvitingActivity.this, "请打开存储读写权限，确保APP正常运行", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_photo:
                // Proceeds only when both permissions are held; otherwise the user must tap again
                // after the system prompt.
                if (requestPermission()){
                    List<String> list = new ArrayList<>();
                    list.add("保存图片");
                    String[] strings = new String[list.size()];
                    // Tapping the only entry dismisses the sheet and saves; touching outside it
                    // does not close it.
                    ActionSheetDialog dialog = new ActionSheetDialog(this, list.toArray(strings), null);
                    dialog.title("是否将该二维码保存至系统相册")
                            .titleTextSize_SP(14.5f)
                            .layoutAnimation(null)
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            saveCurrentImage();
                        }
                    });
                }else {
                    ToastUtils.makeText(this,getString(R.string.text_please_read_sdk_power),Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_copy_code:
                // Copies the text as currently shown, which initData set to the invite code, as
                // plain text with the label Label.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClip = ClipData.newPlainText("Label", tv_inviting_code_num.getText().toString());
                cmb.setPrimaryClip(mClip);
                ToastUtils.shortToast(this, "已复制邀请码到粘贴板");
                break;
        }
    }
}
