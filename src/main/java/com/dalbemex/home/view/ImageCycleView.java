/*
 * Banner carousel built on AbViewpager. setImageResources turns each item into a center-cropped
 * ImageView, which the listener loads and handles clicks for. The view set is handed to the pager,
 * and auto-cycling is started. Cycling stops when the view leaves the window.
 */
package com.dalbemex.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalbemex.home.repository.bean.BannerListData;
import com.dalbemex.uikit.widget.AbViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 banner 轮播：每项一张图片，图片由监听者加载，点击交给监听者处理
 */
public class ImageCycleView extends AbViewpager {

    private ImageCycleViewListener mListener;

    public ImageCycleView(Context context) {
        super(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageCycleViewListener(ImageCycleViewListener listener) {
        this.mListener = listener;
    }

    public void setImageResources(List<BannerListData> list) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final BannerListData info = list.get(i);
            // The index is captured in the loop so each click reports its own item's position.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the views exist still
                    // receives clicks.
                    if (mListener != null) {
                        mListener.onImageClick(info, position, v);
                    }
                }
            });
            // Image loading happens only here. If no listener is set before this call, the views
            // stay empty.
            if (mListener != null) {
                mListener.displayImage(info.getImgUrl(), imageView);
            }
            views.add(imageView);
        }
        // Views are installed before start so cycling runs over the new set.
        setViewPagerViews(views);
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detaching keeps the cycle from advancing a view that is no longer shown.
        stop();
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(BannerListData info, int position, View view);
    }
}
