/*
 * Inflates a subclass layout into this frame, then lets the user drag the frame around inside its
 * parent. It intercepts every touch, so children never receive events. onTouchEvent records the
 * down point and starts dragging once the finger moves past the touch slop. It then moves the view
 * by raw-coordinate deltas, clamped to the parent's bounds.
 */
package com.dalbemex.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮：内容由子类的 getLayoutId() 提供，拖动范围限制在父布局内，未拖动的点按视为点击
 */
public abstract class AbastractDragFloatActionButton extends FrameLayout {

    /**
     * These are raw screen coordinates. The down point decides when dragging starts, and the last
     * point gives the delta for each move.
     */
    private float mDownRawX, mDownRawY, mLastRawX, mLastRawY;
    private boolean mDragging;
    private final int mTouchSlop;

    public AbastractDragFloatActionButton(Context context) {
        this(context, null);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is the platform slop in pixels for this device; movement that stays within it still
        // counts as a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both subclass hooks run inside the super-constructor chain, before the subclass's field
        // initializers run, so they must not depend on subclass fields.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        renderView(view);
    }

    public abstract void renderView(View view);

    public abstract int getLayoutId();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every event away from the children, so a click reaches the rest of
        // the app only through performClick on this view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = mLastRawX = rawX;
                mDownRawY = mLastRawY = rawY;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 16px, a move of 12 right and 12 down covers about
                // 17px, so dragging starts.
                if (!mDragging && Math.hypot(rawX - mDownRawX, rawY - mDownRawY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // The position is clamped to between 0 and the parent width minus this view's
                    // width. If this view is wider than its parent, max keeps x at 0.
                    float x = Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + rawX - mLastRawX));
                    float y = Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + rawY - mLastRawY));
                    setX(x);
                    setY(y);
                }
                mLastRawX = rawX;
                mLastRawY = rawY;
                return true;
            case MotionEvent.ACTION_UP:
                // A drag that ends here fires no click; ACTION_CANCEL falls to default and never
                // clicks.
                if (!mDragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
