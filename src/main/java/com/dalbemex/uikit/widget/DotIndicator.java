/*
 * Page indicator for a ViewPager. init inflates a layout holding a dot row and a separate moving
 * dot, and reads the dot color, moving-dot color and dot size from XML attributes. setViewPager
 * must come after the pager has an adapter. It gives the moving dot an oval background and adds
 * one default oval dot per page, spaced one dot size apart. It then registers a scroll listener
 * that slides the moving dot along the row in step with the pager.
 */
package com.dalbemex.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbemex.uikit.R;

/**
 * 本次优化的要点：
 * 1，让小点的半径可以自定义：
 * 2，让移动的点的颜色、默认点的颜色可以自定义；
 */
public class DotIndicator extends FrameLayout {
    private static final String TAG = "DotIndicator";
    private ImageView iv_move_point;
    private LinearLayout ll_container;

    private int color_move;
    private int color;
    /**
     * Dot diameter in pixels, also used as the gap between neighbouring dots.
     */
    private int mSize;

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DotIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(getContext(), R.layout.layout_indicator_view, this);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        iv_move_point = (ImageView) view.findViewById(R.id.iv_move_point);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotIndicator);
        color = typedArray.getColor(R.styleable.DotIndicator_pointColor, Color.GREEN);
        color_move = typedArray.getColor(R.styleable.DotIndicator_movePointColor, Color.RED);
        // getDimension returns pixels and the default 6 is taken as pixels; the cast drops any
        // fraction, so 6.6 becomes 6.
        mSize = (int) typedArray.getDimension(R.styleable.DotIndicator_pointSize, 6);
        typedArray.recycle();
    }

    public void setViewPager(ViewPager viewPager){
        if (viewPager == null){
            throw new IllegalArgumentException("ViewPager不能为null。");
        }

        if (viewPager.getAdapter() == null){
            throw new RuntimeException("请先设置ViewPager的适配器哦。");
        }

        //设置那个可移动的点的颜色
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.OVAL);
        backgroundDrawable.setColor(color_move);
        backgroundDrawable.setSize(mSize, mSize);
        iv_move_point.setBackground(backgroundDrawable);

        //设置默认点的颜色
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setShape(GradientDrawable.OVAL);
        defaultDrawable.setColor(color);
        defaultDrawable.setSize(mSize, mSize);

        //动态添加默认的点
        int count = viewPager.getAdapter().getCount();
        // With an adapter count of 0 no dots are added, and the scroll listener then always
        // returns early.
        for (int i = 0; i < count; i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setBackground(defaultDrawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {//设置左边距
                // Only dots after the first get a left margin, so the first dot sits at the row's
                // start.
                params.leftMargin = mSize;
            }
            pointView.setLayoutParams(params);
            ll_container.addView(pointView);
        }
        //监听ViewPager的滑动，相应的去调整：可移动点的位置。
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //少于两个点时无法计算点间距
            if (ll_container.getChildCount() < 2) {
                return;
            }
            int starMarginLeft = ll_container.getChildAt(0).getLeft();
            int netxMarginLeft = ll_container.getChildAt(1).getLeft() - starMarginLeft;
            // Example: first dot left 0, second left 12 (dot 6 + margin 6), so the step is 12. At
            // position 1 with offset 0.5 the translation is 1.5 × 12 = 18 px. This is relative to
            // the moving dot's laid-out position.
            float offset = (position + positionOffset) * netxMarginLeft;
            iv_move_point.setTranslationX(offset);
        }

        @Override
        public void onPageSelected(int position) {
            // Selection is only logged; positioning is handled entirely in onPageScrolled.
            Log.i(TAG, "当前位置:" + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
