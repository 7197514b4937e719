/*
 * Custom View that draws a vertical run of numbers around mCurrentNumber within mStartNumber to
 * mEndNumber, and changes the value by dragging. Layout attributes supply the range and unit text.
 * onMeasure sizes the height from the row count and text size. onDraw paints the visible rows,
 * with the current one opaque and the rest faded. onTouchEvent turns vertical drag distance into
 * whole-row steps that changeTo clamps and reports. Setters clamp too but never call the listener.
 */
package com.dalbemex.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalbemex.uikit.R;

/**
 * 竖直数字选择器：上下拖动一行切换一个数，选中行居中显示，右侧可带单位（flagText）
 */
public class NumberPicker extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private int mStartNumber;
    private int mEndNumber;
    private int mCurrentNumber;
    private int mRowNumber = 3;
    private String[] mCustomTextArray;
    private String mFlagText;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFlagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener mListener;
    private float mLastY;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        mStartNumber = a.getInt(R.styleable.NumberPicker_startNumber, 1);
        // End is raised to at least the start; without an endNumber attribute the range holds only
        // the start value.
        mEndNumber = Math.max(mStartNumber, a.getInt(R.styleable.NumberPicker_endNumber, mStartNumber));
        mFlagText = a.getString(R.styleable.NumberPicker_flagText);
        a.recycle();
        mCurrentNumber = mStartNumber;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(sp(16));
        mFlagPaint.setColor(Color.BLACK);
        mFlagPaint.setTextSize(sp(12));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * 自定义显示文字，下标 0 对应起始数
     */
    public void setCustomTextArray(String[] textArray) {
        mCustomTextArray = textArray;
        invalidate();
    }

    /**
     * 设置最大值，当前值超出时收回到最大值（不通知监听）
     */
    public void setEndNumber(int endNumber) {
        mEndNumber = Math.max(mStartNumber, endNumber);
        if (mCurrentNumber > mEndNumber) {
            mCurrentNumber = mEndNumber;
        }
        invalidate();
    }

    public void setCurrentNumber(int currentNumber) {
        // Clamped and applied silently: with range 1 to 12, 20 becomes 12 and no listener runs.
        mCurrentNumber = Math.max(mStartNumber, Math.min(mEndNumber, currentNumber));
        invalidate();
    }

    public void setRowNumber(int rowNumber) {
        // Row count sets the measured height, hence requestLayout rather than invalidate.
        mRowNumber = Math.max(1, rowNumber);
        requestLayout();
    }

    /**
     * 文字大小（像素）
     */
    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
        // Row height is twice the text size, so this needs a new layout, unlike the flag size
        // below.
        requestLayout();
    }

    public void setFlagTextSize(float flagTextSize) {
        mFlagPaint.setTextSize(flagTextSize);
        invalidate();
    }

    public void setTextColor(int textColor) {
        mTextPaint.setColor(textColor);
        invalidate();
    }

    public void setFlagTextColor(int flagTextColor) {
        mFlagPaint.setColor(flagTextColor);
        invalidate();
    }

    /**
     * 背景色（颜色值）
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    private float rowHeight() {
        // For 16 sp at density 2, 32 px text gives 64 px rows, so three rows measure 192 px plus
        // padding.
        return mTextPaint.getTextSize() * 2;
    }

    private String textOf(int number) {
        int index = number - mStartNumber;
        // Index counts from the start value: with start 1 and {"Jan", "Feb"}, 1 shows "Jan" and 3
        // falls back to "3".
        if (mCustomTextArray != null && index >= 0 && index < mCustomTextArray.length) {
            return mCustomTextArray[index];
        }
        return String.valueOf(number);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * mRowNumber) + getPaddingTop() + getPaddingBottom();
        // The computed height holds unless the spec is exact or caps it lower.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Puts the midpoint of ascent and descent on the row centre, so each text is vertically
        // centred.
        float baseline = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
        // An even row count draws one extra row: 4 rows give offsets -2 to 2.
        int half = mRowNumber / 2;
        int color = mTextPaint.getColor();
        for (int i = -half; i <= half; i++) {
            int number = mCurrentNumber + i;
            if (number < mStartNumber || number > mEndNumber) {
                continue;
            }
            mTextPaint.setAlpha(i == 0 ? 255 : 110);
            canvas.drawText(textOf(number), centerX, centerY + i * row + baseline, mTextPaint);
        }
        // setAlpha in the loop altered the paint colour, so the saved colour is restored for the
        // next draw.
        mTextPaint.setColor(color);
        if (mFlagText != null) {
            float textWidth = mTextPaint.measureText(textOf(mCurrentNumber));
            // The unit starts 4 px past the centred current text's right edge, on the same
            // baseline.
            canvas.drawText(mFlagText, centerX + textWidth / 2 + 4, centerY + baseline, mFlagPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture so move and up events arrive here.
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                // Dragging down lowers the number; partial rows are dropped and carried: with 64
                // px rows, 150 px gives 2 steps and keeps 22 px.
                int steps = (int) (dy / rowHeight());
                if (steps != 0) {
                    // Advances even when changeTo clamps at an end, so reversing counts from here.
                    mLastY += steps * rowHeight();
                    changeTo(mCurrentNumber - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void changeTo(int number) {
        int newVal = Math.max(mStartNumber, Math.min(mEndNumber, number));
        // No change after clamping means no redraw and no callback.
        if (newVal != mCurrentNumber) {
            int oldVal = mCurrentNumber;
            mCurrentNumber = newVal;
            invalidate();
            if (mListener != null) {
                mListener.onValueChange(this, oldVal, newVal);
            }
        }
    }
}
