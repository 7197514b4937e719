/*
 * Full-width share panel with four target rows, all wired to one click listener from the caller,
 * and a cancel button that dismisses it. The listener receives the clicked row view, and that
 * view's id tells the targets apart. The host Activity is dimmed to 0.5 alpha as soon as the panel
 * is constructed, not when it is shown, and the dismiss listener sets it back to 1.
 */
package com.dalbemex.common.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbemex.R;

public class SharePopwindow extends PopupWindow {
    private View mView;

    public SharePopwindow(Activity context, View.OnClickListener listener) {
        super(context);
        initView(context, listener);
    }

    private void initView(Activity context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popupwindow_share, null);
        LinearLayout llWechatFriends = mView.findViewById(R.id.ll_wechat_friends);
        LinearLayout llWechat = mView.findViewById(R.id.ll_wechat);
        LinearLayout llQQFriends = mView.findViewById(R.id.ll_qq_friends);
        LinearLayout llWeibo = mView.findViewById(R.id.ll_weibo);
        TextView btnCancel = mView.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopwindow.this.dismiss();
            }
        });
        // Nothing here dismisses the panel after a target is clicked; only cancel, or the caller's
        // own listener, closes it.
        llWechatFriends.setOnClickListener(listener);
        llWechat.setOnClickListener(listener);
        llQQFriends.setOnClickListener(listener);
        llWeibo.setOnClickListener(listener);

        this.setContentView(mView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // A transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //PopupWindow消失屏幕变为不透明
        backgroundAlpha(context, 0.5f);
        // Without this, the Activity would stay dimmed after the panel closes.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * The same window alpha and FLAG_DIM_BEHIND change as in GroupingPopWindow: 0.5 fades the
     * window by half and 1 restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
