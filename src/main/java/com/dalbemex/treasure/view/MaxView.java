/*
 * Draws a five by five grid of bitmaps that slides down the view, then switches to randomly
 * flickering images. init decodes four images and lays out 25 ViewValue cells in five columns. It
 * also registers a ValueAnimator listener that moves row 0 by 10 px per update, while the other
 * rows follow at fixed 200 px steps above it. onDraw paints each cell with its row's bitmap. Once
 * row 2 crosses a threshold near the display's vertical middle, onDraw cancels the animator and
 * sets flicker, and later redraws pick random images until flickerRedraws runs out. The animator
 * starts in onSizeChanged, disMiss plays a grow-and-fade exit, and detaching stops the motion and
 * may recycle the bitmaps.
 */
package com.dalbemex.treasure.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.dalbemex.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MaxView extends View {

    /**
     * 图片的宽度
     */
    private int mWidth;

    /**
     * 图片的高度
     */
    private int mHeight;

    /**
     * 图片的间距
     */
    private int mSpacing;

    /**
     * 图片位图资源
     */
    private Bitmap bitmap1, bitmap2, bitmap3, bitmap4;


    /**
     * 属性动画的驱动器
     */
    ValueAnimator animator;

    /**
     * 缩放和透明度动画
     */
    private ObjectAnimator mTor, mTor1, mTor2;

    /**
     * 动画集合
     */
    private AnimatorSet mSet;

    /**
     * 图片状态 ，map
     */
    private HashMap<Integer, Bitmap> hashMap;

    /**
     * View 数据
     */
    private List<ViewValue> viewList;

    /**
     * 对应的画笔
     */
    private Paint paint;

    /**
     * 对应的矩阵
     */
    private Matrix matrix;

    /**
     * 当前的屏幕高度
     */
    private int wHeight;

    /**
     * 当前的屏幕宽度
     */
    private int wWidth;


    /**
     * The bitmap picked for the last cell drawn in the random branch; delCarch recycles it along
     * with the four decoded images.
     */
    private Bitmap mBitmap;

    /**
     * 屏幕显示参数
     */
    private DisplayMetrics mDisplayMetrics;

    /**
     * Context
     */
    private Context mContext;

    /**
     * 状态栏的高度
     */
    private int mStatusHeight;


    /**
     * 图片是否显示 为标准的散点
     */
    private boolean flicker;


    /**
     * 闪烁时剩余的重绘次数
     */
    int flickerRedraws = 4000;

    /**
     * 传输Display
     */
    private Display display;

    /**
     * 图片当前的位置
     */
    private int mCurretPosition;

    public MaxView(Context context) {
        super(context);
        mContext = context;
        // init needs mContext already set, because it casts it to Activity to reach the window
        // manager; any other kind of context throws ClassCastException there.
        init();
    }

    public MaxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Builds all state once: it maps keys 1 to 4 to the decoded images, computes the grid and
     * attaches the per-update listener. Only the first bitmap's size is read, so every image is
     * placed as if it had that size.
     */
    public void init() {

        matrix = new Matrix();

        hashMap = new HashMap<>();

        viewList = new ArrayList<>();

        animator = ValueAnimator.ofFloat(0, 1);
        //得到当前屏幕的数据
        display = ((Activity) mContext).getWindowManager().getDefaultDisplay();


        mDisplayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().
                getDefaultDisplay().getMetrics(mDisplayMetrics);

        // Raw display size in pixels, which drives the column spacing and the stop threshold
        // instead of the view's own size.
        wHeight = display.getHeight();

        wWidth = display.getWidth();

        mStatusHeight = getStautsHeigth();

        bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.lihua_a1);

        bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.lihua_a2);

        bitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.lihua_a3);

        bitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.lihua_a4);

        hashMap.put(1, bitmap1);

        hashMap.put(2, bitmap2);

        hashMap.put(3, bitmap3);

        hashMap.put(4, bitmap4);


        // Half the first image's size; subtracting mWidth from a column centre centres the image
        // in that column.
        mWidth = bitmap1.getWidth() / 2;

        mHeight = bitmap1.getHeight() / 2;


        //每个图片的间距
        mSpacing = wWidth / 5;
        //图片偏移量的数据
        for (int i = 0; i < 25; i++) {

            ViewValue viewValue = new ViewValue();
            viewList.add(viewValue);

            //设置第一行的图片数据
            if (i == 0) {
                // viewList.get(0) is this fresh cell, whose x is still 0, so x becomes column 0's
                // centre minus half the image width. For example, a 1080 px display gives spacing
                // 216, and a 100 px image (mWidth 50) gives x 58, 274, 490, 706 and 922 along the
                // row.
                viewValue.x = (viewList.get(0).x + mSpacing / 2) - mWidth;
            } else {
                // Cells 5 and up first get a value past the row's end here (cell 5 gets 1138 in
                // the example), which the row branches below replace with the x of the cell 5, 10,
                // 15 or 20 places back.
                viewValue.x = viewList.get(i - 1).x + mSpacing;
            }
            // Every cell starts at y 10; the first listener call restacks rows 1 to 4 above row 0.
            viewValue.y = 10;

            if (i < 5) {
                viewValue.positionX = mWidth;
                viewValue.positionY = mHeight;
            } else if (i < 10) {
                viewValue.x = viewList.get(i - 5).x;
                viewValue.positionX = mWidth;
                // positionY steps down by 200 per row, the same gap the update listener keeps
                // between rows.
                viewValue.positionY = mHeight - 200;
            } else if (i < 15) {
                viewValue.x = viewList.get(i - 10).x;
                viewValue.positionX = mWidth;
                viewValue.positionY = mHeight - 400;
            } else if (i < 20) {
                viewValue.x = viewList.get(i - 15).x;
                viewValue.positionX = mWidth;
                viewValue.positionY = mHeight - 600;
            } else if (i < 25) {
                viewValue.x = viewList.get(i - 20).x;
                viewValue.positionX = mWidth;
                viewValue.positionY = mHeight - 800;
            }
        }

        paint = new Paint();

        paint.setColor(Color.parseColor("#ff0000"));

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //数据的刷新
                for (int i = 0; i < viewList.size(); i++) {

                    ViewValue viewValue = viewList.get(i);//获取位置信息


                    // Fresh random rotation from 0 to 359 for each cell on each update.
                    viewValue.vRotate = new Random().nextInt(360);

                    viewValue.vscale = new BigDecimal(new Random().nextFloat()).setScale(1,
                            BigDecimal.ROUND_HALF_UP).floatValue();

                    // The clamp keeps scale between 0.5 and 1.0: nextFloat 0.23 rounds to 0.2 and
                    // is raised to 0.5, while 0.96 rounds half-up to 1.0.
                    if (viewValue.vscale < 0.5) {
                        viewValue.vscale = 0.5f;
                    }

                    // Only row 0 moves on its own. Past the view's height it jumps to minus half
                    // the first bitmap's width; otherwise it drops 10 px per update, so speed
                    // depends on frame rate, not on the 4000 ms duration.
                    if (viewValue.y > getHeight()) {
                        viewValue.y = -bitmap1.getWidth() / 2;
                    } else {
                        viewValue.y = viewValue.y + 10;
                    }

                    // Rows 1 to 4 are pinned 200, 400, 600 and 800 px above the row 0 cell in the
                    // same column; this relies on row 0 being updated earlier in this loop. For
                    // example, row 0 at y 110 puts row 2 at -290.
                    if (i >= 5) {
                        if (i < 10) {
                            viewValue.y = viewList.get(i - 5).y - 200;
                        } else if (i < 15) {
                            viewValue.y = viewList.get(i - 10).y - 400;
                        } else if (i < 20) {
                            viewValue.y = viewList.get(i - 15).y - 600;
                        } else if (i < 25) {
                            viewValue.y = viewList.get(i - 20).y - 800;
                        }
                    }
                }

                // One invalidate after all 25 cells have moved, so a frame never mixes old and new
                // rows.
                invalidate();
            }
        });

        // The duration only bounds how long updates run; the flicker check in onDraw can cancel
        // the animator sooner.
        animator.setDuration(4000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // flicker is read per cell, so the mode can change partway through one pass.
        for (int i = 0; i < viewList.size(); i++) {
            //绘制图片
            ViewValue viewValue = viewList.get(i);

            matrix.reset();
            if (!flicker) {
                matrix.postTranslate(viewValue.x, viewValue.y);
                if (i < 5) {
                    canvas.drawBitmap(hashMap.get(1), matrix, paint);
                } else if (i < 10) {
                    canvas.drawBitmap(hashMap.get(2), matrix, paint);
                } else if (i < 15) {
                    canvas.drawBitmap(hashMap.get(3), matrix, paint);

                    // Stop test, run only for row 2. It compares the cell's y plus 200, minus half
                    // the image height, plus 3 dp against half of display height plus status bar
                    // height, plus half the image height. With a 1920 px display, a 72 px status
                    // bar and a 100 px image, the right side is 1046. Cells after the one that
                    // trips it already take the random branch in this same pass.
                    if (viewValue.y + 200 - (bitmap3.getHeight() / 2) + ((int) (3 * mDisplayMetrics.density)) >
                            (wHeight + mStatusHeight) / 2 + bitmap3.getHeight() / 2) {
                        animator.cancel();
                        flicker = true;
                        invalidate();
                    }
                } else if (i < 20) {
                    canvas.drawBitmap(hashMap.get(4), matrix, paint);
                } else if (i < 25) {
                    canvas.drawBitmap(hashMap.get(4), matrix, paint);
                }
            } else {
                //绘制对应的图片
                matrix.reset();
                //当前图片的位置
                mCurretPosition = new Random().nextInt(5);
                matrix.setTranslate(viewValue.x, viewValue.y);
                // nextInt(5) yields 0 to 4 and 0 maps to key 1, so bitmap 1 is chosen with chance
                // 2/5 and each other bitmap with 1/5, drawn anew for every cell on every redraw.
                mBitmap = hashMap.get(mCurretPosition == 0 ? 1 : mCurretPosition);
                if (mBitmap != null) {
                    canvas.drawBitmap(mBitmap, matrix, paint);

                    // Each drawn image spends one redraw from flickerRedraws, so 25 images per
                    // frame give 4000 / 25 = 160 random frames before redrawing stops.
                    if (flickerRedraws-- > 0)
                        invalidate();
                }
            }

        }
    }


    /**
     * Looks up the platform dimen status_bar_height by name and returns its size in pixels. It
     * returns -1 when getIdentifier finds no such resource and returns 0.
     */
    public int getStautsHeigth() {

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            return getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    /**
     * Starting the animator here rather than in init means getHeight() already holds a laid-out
     * height when the listener tests for wraparound.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //此时在开始运行 动画
        animator.start();
    }

    /**
     * Exit effect: scaleX rises to 2 and scaleY to 3 from their current values while alpha fades
     * from 1 to 0, all together over 1500 ms.
     */
    public void disMiss() {

        mTor = ObjectAnimator.ofFloat(this, "scaleX", 2.0f);
        mTor1 = ObjectAnimator.ofFloat(this, "scaleY", 3.0f);
        mTor2 = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        mSet = new AnimatorSet();
        mSet.play(mTor1).with(mTor).with(mTor2);
        mSet.setDuration(1500);
        mSet.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
        // Bitmaps are released only if the dismiss set was never made or has finished, so a view
        // still playing its exit keeps its images for onDraw.
        if (mSet == null || !mSet.isRunning()) {
            delCarch();
        }
    }


    /***
     * 清除当前的图片
     */
    public void delCarch() {
        // Each reference is recycled and then nulled, so a second call skips it; the map is
        // cleared too, since it holds these same bitmaps.
        if (bitmap1 != null) {
            bitmap1.recycle();
            bitmap1 = null;
        }
        if (bitmap2 != null) {
            bitmap2.recycle();
            bitmap2 = null;
        }
        if (bitmap3 != null) {
            bitmap3.recycle();
            bitmap3 = null;
        }
        if (bitmap4 != null) {
            bitmap4.recycle();
            bitmap4 = null;
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

        if (hashMap != null) {
            hashMap.clear();
            hashMap = null;
        }
        // 请求垃圾回收
        System.gc();
    }
}
