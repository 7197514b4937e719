/*
 * Wraps each subclass screen in a shared frame that has a title bar (left icon, centered title,
 * right icon) and hosts the subclass layout in a ViewFlipper container. onCreateView runs
 * before(), inflates the frame once, binds the title-bar views, and inflates the layoutID()
 * resource into the container. It then calls after() to capture the host Activity. onViewCreated
 * passes the built view to initView, initListener and initData in that order, so listeners and
 * data can rely on the views bound in initView.
 */
package com.ixlator.component.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixlator.component.R;

public abstract class BaseFragment extends Fragment {

    public Activity mActivity;
    /**
     * Kept across onCreateView calls. Once it is built, a later call returns the same view without
     * inflating or binding again, but after() and the onViewCreated hooks still run again.
     */
    public View fragmentView;
    private TextView tvTitle;
    private RelativeLayout rlLeft, rlRight;
    private RelativeLayout rlTitle;
    private ImageView lvLeft, lvRight;
    private ViewFlipper mContentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        before();
        if (fragmentView == null) {
            // When layoutID() is zero or less, nothing is inflated, fragmentView stays null and
            // the title-bar fields stay unset.
            if (layoutID() > 0) {
                fragmentView = inflater.inflate(R.layout.base_fragment_layout, container, false);
                mContentView = fragmentView.findViewById(R.id.layout_container);
                // Must run after the frame is inflated and before any title-bar setter is called,
                // because those setters use the fields bound here.
                initView();
                setContentView(layoutID());
            }

        }
        after(fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    private void initView() {
        rlTitle = fragmentView.findViewById(R.id.rl_title);
        tvTitle = fragmentView.findViewById(R.id.tv_title);
        rlRight = fragmentView.findViewById(R.id.rl_right);
        rlLeft = fragmentView.findViewById(R.id.rl_left);
        lvLeft = fragmentView.findViewById(R.id.lv_left);
        lvRight = fragmentView.findViewById(R.id.lv_right);
        // A subclass overrides isShowStatusBar() to hide the whole title bar here, and
        // setIShowTitleBar can change it later.
        if (isShowStatusBar()) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
    }

    public void setIShowTitleBar(boolean isShow) {
        if (isShow) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
    }

    protected void after(View fragmentView) {
        mActivity = getActivity();
    }

    /**
     * 设置Frament中区域视图
     */
    private void setContentView(View contentView) {
        // Makes the subclass layout fill the container in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        mContentView.addView(contentView, params);
    }

    private void setContentView(int layoutResId) {
        // The layout is inflated with a null parent, so the layout attributes on its root are not
        // applied and the params built above are used instead.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
    }

    /**
     * Makes the left area visible on every call, so setting an icon is what shows it. Clicks on
     * that area go to the listener passed to setBtnLeftkListener.
     */
    public void setLeftImageView(int imageResId) {
        rlLeft.setVisibility(View.VISIBLE);
        lvLeft.setImageResource(imageResId);
    }

    public void setRightImageView(int imageResId) {
        rlRight.setVisibility(View.VISIBLE);
        lvRight.setImageResource(imageResId);
    }

    public void setCenterTitle(int id) {
        tvTitle.setText(getString(id));
    }

    public void setBtnLeftkListener(View.OnClickListener listener) {
        rlLeft.setOnClickListener(listener);
    }

    public void setBtnRightListener(View.OnClickListener listener) {
        rlRight.setOnClickListener(listener);
    }


    public abstract int layoutID();

    protected void before() {
    }

    public abstract void initView(@NonNull View fragmentView);

    public abstract void initListener();

    public abstract void initData();

    public boolean isShowStatusBar() {
        return true;
    }
}
