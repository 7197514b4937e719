/*
 * Shows the logged-in user's collection code screen: avatar, uid, masked phone and nickname, plus
 * a QR code that encodes the uid with the avatar drawn in its centre. initView must run before
 * initData and initListener, because both use the views and the instance field it sets. The avatar
 * is fetched as a Bitmap, and only when that load completes is the QR built and stored in
 * newQrCodeBitmap. The save button first passes through requestPermission, then a one-item action
 * sheet, then saveCurrentImage, which writes the stored bitmap to a file and adds it to the system
 * gallery. recogQRcode works the other way, decoding a QR image shown in an ImageView and opening
 * it in a viewer when its text looks like a web address.
 */
package com.dalbemex.mine.ui.acc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.dalbemex.mine.qr.RGBLuminanceSource;
import com.dalbemex.tools.AcceleratorConstant;
import com.dalbemex.tools.PictureUtils;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述:我的收豆码
 */
public class MyDouCodeActivity extends BaseActivity {
    public static final String urlKey = "INTENT_KEY_LOGO_URL";
    public static final String uidKey = "INTENT_KEY_UID";
    private Bitmap logoBitmap = null;
    private String userID;
    private String logoUrl;
    private int qrImgW = 800;
    private int qrImgH = 800;


    /**
     * 权限请求码
     */
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 102;
    /**
     * Request codes given to requestPermissions and matched again in onRequestPermissionsResult;
     * they only need to differ from each other.
     */
    private static final int PERMISSION_READ_EXTERNAL_STORAGE = 101;

    TextView tv_user_id, tv_username, tv_phone;
    Button btnSaveImg;
    ImageView imageView;
    /**
     * Set only in onLoadingComplete, so it stays null if the avatar load fails or is cancelled,
     * and saveCurrentImage passes on whatever it holds.
     */
    private Bitmap newQrCodeBitmap;
    ImageView iv_head;
    /**
     * Holds this activity from initView onward; the save dialog and saveCurrentImage use it as
     * their Context.
     */
    MyDouCodeActivity instance;
    UserInfoResponse userInfoResponse = null;

    @Override
    public void initData() {
        userInfoResponse = LoginManager.getInstance().getUserInfoJson();
        if (userInfoResponse == null){
            finish();
            return;
        }
        logoUrl = userInfoResponse.getHeadPortrait();
        ImageLoader.getInstance().displayImage(userInfoResponse.getHeadPortrait(), iv_head);
        ImageLoader.getInstance().displayImage(userInfoResponse.getHeadPortrait(), iv_head, BaseOptions.getInstance().getAvatarOptions());

        tv_user_id.setText(userInfoResponse.getUid());
        String phone = userInfoResponse.getPhone();
        // An 11-character number keeps its first three and last three characters, e.g. 12345678901
        // becomes 123*****901; a phone that fails the check leaves the text view unchanged.
        if (RegexUtils.isMobileExact(phone)) {
            String mobile = phone.substring(0, 3) + "*****" + phone.substring(8, phone.length());
            tv_phone.setText(mobile);
        }
        tv_username.setText(userInfoResponse.getNickname());

        // The avatar is loaded again as a Bitmap because the QR needs it as its logo; the loading
        // dialog opens when the load starts, and each of the three end callbacks dismisses it.
        ImageLoader.getInstance().loadImage(userInfoResponse.getHeadPortrait(), BaseOptions.getInstance().getAvatarOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                LoadDialog.show(MyDouCodeActivity.this);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                LoadDialog.dismiss(MyDouCodeActivity.this);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                LoadDialog.dismiss(MyDouCodeActivity.this);

                // Encodes only the uid into a 300 by 300 code, overlays the avatar, then both
                // shows the result and keeps it for saving.
                Bitmap qrImg = QRUtils.createQRcodeImage(300, 300, userInfoResponse.getUid());
                newQrCodeBitmap = QRUtils.addLogo2QR(qrImg, bitmap);
                imageView.setImageBitmap(newQrCodeBitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                LoadDialog.dismiss(MyDouCodeActivity.this);
            }
        });
    }

    @Override
    public void initListener() {
        btnSaveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet appears only when both storage permissions are already held; otherwise
                // a request has just been issued, and the user must tap again after granting.
                if (requestPermission()){
                    List<String> list = new ArrayList<>();
                    list.add("保存图片");
                    String[] strings = new String[list.size()];
                    // One-item sheet: tapping its entry dismisses it and saves, and the tapped
                    // position is not checked.
                    ActionSheetDialog dialog = new ActionSheetDialog(instance, list.toArray(strings), null);
                    dialog.title("是否将该二维码保存至系统相册")
                            .titleTextSize_SP(14.5f)
                            .layoutAnimation(null)
                            .show();
                    // Touching outside the sheet does not close it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            saveCurrentImage();
                        }
                    });
                }else {
                    ToastUtils.makeText(MyDouCodeActivity.this,getString(R.string.text_please_read_sdk_power),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void saveCurrentImage() {
        // The name carries the time to the second, so it reads picture_ plus 14 digits plus .png,
        // and two saves within the same second get the same name.
        long currentTimeMillis = System.currentTimeMillis();
        String imageName = String.format("picture_%s.png",
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(currentTimeMillis)));
        // Creates the whole directory tree on first use, so the write below has a parent to go
        // into.
        if (!new File(AcceleratorConstant.BITGOOSE_PATH).exists()) {
            new File(AcceleratorConstant.BITGOOSE_PATH).mkdirs();
        }
        //文件路径
        String imagePath = String.format("%s/%s", AcceleratorConstant.BITGOOSE_PATH, imageName);
        //写入文件
        boolean saveSuccess = PictureUtils.saveBitmap(newQrCodeBitmap, imagePath);
        try {
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(instance.getContentResolver(), imagePath, imageName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saveSuccess = false;
        }
        //保存图片后发送广播通知更新数据库
        if (saveSuccess) {
            // The scan broadcast asks the media scanner to index the file at imagePath, so it
            // shows up in gallery apps.
            instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
            ToastUtils.makeText(instance, "图片保存成功", Toast.LENGTH_LONG).show();
        } else {
            ToastUtils.makeText(instance, "图片保存失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initView() {
        // Set first, because the click listener and saveCurrentImage use it as their Context.
        instance = this;
        setCenterTitle("我的收豆码");
        setLeftImageView(R.mipmap.icon_nav_back);
        imageView = findViewById(R.id.iv_code);
        btnSaveImg = findViewById(R.id.btn_treasure);
        iv_head = findViewById(R.id.iv_head);
        tv_user_id = findViewById(R.id.tv_user_id);
        tv_username = findViewById(R.id.tv_username);
        tv_phone = findViewById(R.id.tv_phone);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_my_dou_code;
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
            // At most one permission is requested per call: write is checked first, and read is
            // asked for only once write is no longer denied.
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
        // True only when neither permission is denied.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only reports a denial with a toast; a grant does not resume the save. An empty
        // grantResults array, as when the request is interrupted, counts as a denial.
        switch (requestCode) {
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                try {
                    if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        Toast.makeText(MyDouCodeActivity.this, "请打开存储读写权限，确保APP正常运行", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }

                break;
            case PERMISSION_READ_EXTERNAL_STORAGE:
                try {
                    if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        Toast.makeText(MyDouCodeActivity.this, "请打开存储读写权限，确保APP正常运行", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }

                break;
            default:
                break;
        }
    }

    // 解析二维码图片
    public void recogQRcode(ImageView imageView) {
        // The cast assumes the ImageView holds a BitmapDrawable; any other drawable throws here.
        Bitmap scanBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        int scanWidth = scanBitmap.getWidth();
        int scanHeight = scanBitmap.getHeight();
        int[] pixels = new int[scanWidth * scanHeight]; // 保存所有的像素的数组，图像宽度×图像高度
        scanBitmap.getPixels(pixels, 0, scanWidth, 0, 0, scanWidth,
                scanHeight);
        // HybridBinarizer turns the luminance of the bitmap into the black and white matrix that
        // QRCodeReader scans.
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);// 新建一个RGBLuminanceSource对象
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));// 将图片转换成二进制图片
        QRCodeReader reader = new QRCodeReader();// 初始化解析对象
        Result result = null;
        try {
            result = reader.decode(bitmap1);// 开始解析
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
        }
        // A missing code, a bad checksum or a format error all end here silently after the stack
        // trace is printed.
        if (result == null) {
            return;
        }

        Toast.makeText(MyDouCodeActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
        // matches() requires the whole trimmed text to fit the pattern, not just a part of it.
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4e00-\u9fa5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        Pattern pattern = Pattern.compile(regex.trim());

        Matcher matcher = pattern.matcher(result.getText().trim());
        //判断是否是网址 如果是网址则直接打开
        if (matcher.matches()) {
            // The Uri is parsed from the untrimmed text, while text that does not match only
            // appears in the toast above.
            Uri uri = Uri.parse(result.getText());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
