/*
 * Shows a dialog holding either a QR code built from a caller-supplied string or a fixed image
 * when no string is set. setQCodeContent must be called before the dialog is first shown, because
 * onCreate reads qCodeContent only once, when it builds the view. The close view dismisses the
 * dialog.
 */
package com.dalbemex.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalbemex.R;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.utils.ViewUtils;
import com.ixlator.component.qrcode.QRCodeHelper;

public class FollowWechatDiglog extends Dialog {

  /**
   * Points at this dialog so the anonymous click listener can dismiss it.
   */
  private FollowWechatDiglog instance = null;

  private ImageView iv_wachat_qcode;
  private RelativeLayout closeView;

  private Context mContext;

  private String qCodeContent ;

  public FollowWechatDiglog(Context context) {
    super(context, R.style.MyDialog);
    this.mContext = context;
    instance = this;
  }

  public FollowWechatDiglog setQCodeContent(String qCodeContent){

    this.qCodeContent = qCodeContent;

    return this;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.follow_wachat_dialog);
    setCanceledOnTouchOutside(false);
    // Back press closes the dialog, but touches outside it do not.
    setCancelable(true);

    iv_wachat_qcode = findViewById(R.id.iv_wachat_qcode);
    closeView = findViewById(R.id.closeView);
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        instance.dismiss();
      }
    });

    if(RegexUtils.isNullOrEmpty(qCodeContent)){
      iv_wachat_qcode.setBackgroundResource(R.mipmap.icon_bitgoose_wachet);
    }else{
      getQRBitmap(qCodeContent);
    }
  }

  private Bitmap getQRBitmap(String qrContent) {
    // The square side is two thirds of the screen width, with the integer division done first: a
    // 1080 px screen gives 360*2 = 720 px, and a 1000 px screen gives 333*2 = 666 px.
    Bitmap bitmap = QRCodeHelper.createQRCodeBitmap(qrContent, (ViewUtils.getScreenWidth(mContext)/3)*2 , (ViewUtils.getScreenWidth(mContext)/3)*2);
    iv_wachat_qcode.setImageBitmap(bitmap);
    return bitmap;
  }
}
