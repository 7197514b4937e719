/*
 * Combines three NumberPickers for year, month and day into one date control, with one Calendar
 * holding the chosen date. Each picker reports to onValueChange, which writes the new field into
 * the Calendar, caps the day at the month's length, narrows the day picker's range and then
 * notifies the listener. setDefaultDate takes a month counted from 1, while getMonth and the
 * listener give Calendar's month counted from 0. The styling setters pass each value to all three
 * pickers and return this for chaining.
 */
package com.dalbemex.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbemex.uikit.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 自定义组合dateview
 */
public class PickerDateView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * monthOfYear arrives counted from 0, as in Calendar.MONTH, so May is 4.
     */
    public interface OnDateChangedListener {
        void onDateChanged(PickerDateView view, int year, int monthOfYear,
                           int dayOfMonth);
    }

    private LayoutInflater mLayoutInflater;
    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayOfMonthPicker;
    /**
     * Default date, with the month counted from 1. Only setDefaultDate changes these, and only
     * setOnDateChangedListener copies them into the calendar, so until setDefaultDate runs that
     * copy gives 1990-01-01.
     */
    private int mYear = 1990;
    private int mMonth = 1;
    private int mDay = 1;
    private OnDateChangedListener mOnDateChangedListener;
    /**
     * The getters and the listener read the date from here, not from the pickers.
     */
    private Calendar mCalendar;

    public PickerDateView(Context context) {
        this(context, null);
    }

    public PickerDateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Fetched before init, which inflates the picker layout with it.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        init();
    }

    private void init() {
        // attachToRoot is true, so the pickers become children of this view and the findViewById
        // calls below can reach them.
        mLayoutInflater.inflate(R.layout.layout_picker_date_view, this, true);
        mYearPicker = (NumberPicker) findViewById(R.id.year_picker);
        mMonthPicker = (NumberPicker) findViewById(R.id.month_picker);
        mDayOfMonthPicker = (NumberPicker) findViewById(R.id.day_picker);

        mYearPicker.setOnValueChangeListener(this);
        mMonthPicker.setOnValueChangeListener(this);
        mDayOfMonthPicker.setOnValueChangeListener(this);
        // Unless the locale's country is CN or TW, the month picker is given the month_name
        // strings as its text.
        if (!getResources().getConfiguration().locale.getCountry().equals("CN") && !getResources().getConfiguration().locale.getCountry().equals("TW")) {
            String[] monthNames = this.getResources().getStringArray(R.array.month_name);
            mMonthPicker.setCustomTextArray(monthNames);
        }

        // Seeds the calendar and the picker ranges from the current time, so the year picker ends
        // at this year.
        mCalendar = Calendar.getInstance();
        setDate(mCalendar.getTime());
    }

    /**
     * Moves the calendar to date, caps the day picker at that month's day count and the year
     * picker at date's year; no picker value moves and the listener is not told.
     */
    public PickerDateView setDate(Date date) {
        mCalendar.setTime(date);

        mDayOfMonthPicker.setEndNumber(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        mYearPicker.setEndNumber(mCalendar.get(Calendar.YEAR));

        return this;
    }

    /**
     * The month here counts from 1. The pickers, the stored defaults and the calendar change, and
     * a listener already set is told the new date.
     */
    public void setDefaultDate(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;

        mYearPicker.setCurrentNumber(year);
        mMonthPicker.setCurrentNumber(month);
        mDayOfMonthPicker.setCurrentNumber(day);
        // Calendar months count from 0, so month 5 (May) is stored as 4.
        mCalendar.set(year, month - 1, day);
        notifyDateChanged();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // On a year change the calendar first goes to day 1 of the same month in the new year, so
        // a lenient Calendar cannot roll a day like Feb 29 into March before the month's length is
        // read. Example: 2024-02-29 moved to 2023 gives maxDay 28, so the day becomes 28.
        if (picker == mYearPicker) {
            int currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            mCalendar.set(newVal, mCalendar.get(Calendar.MONTH), 1);
            int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            currentDay = (currentDay > maxDay) ? maxDay : currentDay;
            // getActualMaximum(MONTH) is the last month index counted from 0, so adding 1 gives
            // the picker's end in its count from 1, which is 12 for the Gregorian calendar.
            int endMonth = mCalendar.getActualMaximum(Calendar.MONTH);
            mMonthPicker.setEndNumber(endMonth + 1);
            mCalendar.set(Calendar.DAY_OF_MONTH, currentDay);
            mDayOfMonthPicker.setEndNumber(maxDay);
        } else if (picker == mMonthPicker) {
            int currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            mCalendar.set(mCalendar.get(Calendar.YEAR), newVal - 1, 1);
            int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            currentDay = (currentDay > maxDay) ? maxDay : currentDay;
            mCalendar.set(Calendar.DAY_OF_MONTH, currentDay);
            mDayOfMonthPicker.setEndNumber(maxDay);
        } else if (picker == mDayOfMonthPicker) {
            // newVal is written as is; the branches above set the day picker's end to the month's
            // length.
            mCalendar.set(Calendar.DAY_OF_MONTH, newVal);
        }

        // Each branch ends in this one notification.
        notifyDateChanged();
    }

    /**
     * Overwrites the calendar with the stored defaults and notifies right away.
     */
    public PickerDateView setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.mOnDateChangedListener = onDateChangedListener;

        // 在 OnDateChangedListener 实现类注册过程中：
        // 1. 设置年月日为默认值（mMonth 从1开始计数）
        mCalendar.set(mYear, mMonth - 1, mDay);
        // 2. 通知已选日期改变
        notifyDateChanged();

        return this;
    }

    private void notifyDateChanged() {
        if (mOnDateChangedListener != null) {
            mOnDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    public int getYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    /**
     * Counted from 0, unlike the month given to setDefaultDate.
     */
    public int getMonth() {
        return mCalendar.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        super.setSoundEffectsEnabled(soundEffectsEnabled);

        mYearPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        mMonthPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        mDayOfMonthPicker.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    public PickerDateView setRowNumber(int rowNumber) {
        mYearPicker.setRowNumber(rowNumber);
        mMonthPicker.setRowNumber(rowNumber);
        mDayOfMonthPicker.setRowNumber(rowNumber);

        return this;
    }

    public PickerDateView setTextSize(float textSize) {
        mYearPicker.setTextSize(textSize);
        mMonthPicker.setTextSize(textSize);
        mDayOfMonthPicker.setTextSize(textSize);

        return this;
    }

    public PickerDateView setFlagTextSize(float flagTextSize) {
        mYearPicker.setFlagTextSize(flagTextSize);
        mMonthPicker.setFlagTextSize(flagTextSize);
        mDayOfMonthPicker.setFlagTextSize(flagTextSize);

        return this;
    }

    public PickerDateView setTextColor(int textColor) {
        mYearPicker.setTextColor(textColor);
        mMonthPicker.setTextColor(textColor);
        mDayOfMonthPicker.setTextColor(textColor);

        return this;
    }

    public PickerDateView setFlagTextColor(int flagTextColor) {
        mYearPicker.setFlagTextColor(flagTextColor);
        mMonthPicker.setFlagTextColor(flagTextColor);
        mDayOfMonthPicker.setFlagTextColor(flagTextColor);

        return this;
    }

    /**
     * Takes a color int rather than a Drawable. It colors this view's background and hands the
     * same int to each picker.
     */
    public PickerDateView setBackground(int background) {
        super.setBackgroundColor(background);

        mYearPicker.setBackground(background);
        mMonthPicker.setBackground(background);
        mDayOfMonthPicker.setBackground(background);

        return this;
    }
}
