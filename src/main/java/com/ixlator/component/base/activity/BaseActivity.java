/*
 * Gives screens a shared shell: onCreate registers the activity with ActivityManager and loads a
 * base layout with a title bar and a ViewFlipper container. It then adds the layoutID() layout
 * into that container and calls initView, initListener and initData in that order. The title
 * helpers use views found in onCreate, so they work only after it has run.
 */
package com.ixlator.component.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalbemex.tools.ActivityManager;
import com.dalbemex.tools.StatusBarUtils;
import com.ixlator.component.R;

/**
 * description: 公共父FragmentActivity类
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * These view fields stay null until onCreate finds them.
     */
    private TextView  tvRightTxt;
    private RelativeLayout rlTitle;
    private TextView  tvTitle;
    private RelativeLayout rlRight;
    private RelativeLayout rlLeft;
    private ImageView lvLeft;
    private ImageView lvRight;
    private ViewFlipper mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the base layout is set, so an override here cannot touch the title
        // views.
        onBefore();
        StatusBarUtils.transportStatus(this);
        // This calls the framework version directly, because the overridden setContentView methods
        // add into mContentView, which is still null here.
        super.setContentView(R.layout.base_activity_layout);
        tvRightTxt = findViewById(R.id.tv_title_right_txt);
        rlTitle = findViewById(R.id.rl_title);
        tvTitle = findViewById(R.id.tv_title);
        rlRight = findViewById(R.id.rl_right);
        rlLeft = findViewById(R.id.rl_left);
        lvLeft = findViewById(R.id.lv_left);
        lvRight = findViewById(R.id.lv_right);
        mContentView = findViewById(R.id.layout_container);
        if (isShowStatusBar()) {//是否显示title
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
        // Zero means nothing is added, and the subclass may add content itself through
        // setContentView.
        if (layoutID() != 0) {
            // This goes through the overridden setContentView(int), so the layout lands inside the
            // ViewFlipper before initView looks up its views.
            setContentView(layoutID());
        }
        initView();
        initListener();
        initData();
    }
    /**
     * 设置title背景
     *
     * @param resId
     */
    public void setTitleBackground(int resId) {
        rlTitle.setBackgroundResource(resId);
    }

    /**
     * 是否显示title栏
     *
     * @return
     */
    public boolean isShowStatusBar() {
        // onCreate reads this only once; returning false hides rl_title.
        return true;
    }

    public void onBefore() {
        ActivityManager.getInstance().addActivity(this);
    }

    public abstract int layoutID();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public void setContentView(View view) {
        // The view fills the container with weight 1, and these params replace the root's XML
        // params that a null-parent inflate drops. Each call adds another ViewFlipper child
        // instead of replacing content.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
        mContentView.addView(view, layoutParams);
    }
    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(this).inflate(layoutId,null));
    }
    public TextView setTitleRightTxt(String text){
        // Null or empty text returns null and leaves the view's visibility unchanged.
        if (TextUtils.isEmpty(text)){
            return null;
        }
        tvRightTxt.setVisibility(View.VISIBLE);
        tvRightTxt.setText(text);
        return tvRightTxt;
    }

    /**
     * 设置左侧图标，点击关闭页面
     * @param resId
     */
    public void setLeftImageView(int resId){
        rlLeft.setVisibility(View.VISIBLE);
        lvLeft.setImageResource(resId);
        // The listener sits on the icon, not on rlLeft, so taps beside it do not close the page.
        lvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * This only shows the icon; clicks are wired through setBtnRightListener.
     */
    public void setRightImageView(int resId){
        rlRight.setVisibility(View.VISIBLE);
        lvRight.setImageResource(resId);
    }

    public void setCenterTitle(int titleResId){
        tvTitle.setText(getString(titleResId));
    }
    public void setCenterTitle(String title){
        tvTitle.setText(title);
    }

    public void setBtnRightListener(View.OnClickListener listener){
        rlRight.setOnClickListener(listener);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addActivity in onBefore.
        ActivityManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child consumed reach here. With a focused view it returns the
        // result of hiding the soft keyboard and skips the default handling.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
