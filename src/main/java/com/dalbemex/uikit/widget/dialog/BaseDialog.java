/*
 * Abstract dialog base whose constructor builds the whole window. It sets the content from
 * layoutID(), a default animation, a transparent background, the given size and gravity, and
 * cancel on outside touch, then calls setView(). Both abstract methods run inside this
 * constructor, before any subclass field initializer or constructor body, so they cannot rely on
 * subclass fields that are set there.
 */
package com.dalbemex.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalbemex.uikit.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // Defaults: the Dialog_Standard theme, content-sized and centered.
        this(context, R.style.Dialog_Standard, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public BaseDialog(Context context, int width, int height, int gravity) {
        this(context, R.style.Dialog_Standard, width, height, gravity);
    }

    public BaseDialog(Context context, int themeResId, int width, int height, int gravity) {
        super(context, themeResId);

        this.setContentView(layoutID());
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        //设置动画
        window.setWindowAnimations(R.style.defualt_dilaog_animation);

        //去掉dialog的边框(部分dialog背景会显示黑色背景)
        window.setBackgroundDrawableResource(android.R.color.transparent);


        wl.width = width;
        wl.height = height;
        wl.gravity = gravity;

        window.setAttributes(wl);

        // 点击外部关闭dialog
        this.setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Runs last, so a subclass can override the animation and cancel settings made above.
        setView();
    }

    public abstract int layoutID();

    public abstract void setView();

}
