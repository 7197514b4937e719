/*
 * Full-width dialog at the bottom of the screen that lets the user pick a date with a
 * PickerDateView and hands it back on OK. setView, which BaseDialog's constructor calls, wires the
 * picker and the buttons and seeds the picker with today. The picker's listener updates mCalendar
 * and the formatted selectDate on each change. OK dismisses the dialog and passes selectDate and
 * mCalendar's time in milliseconds to the SelectDateClickListener if one is set; Cancel only
 * dismisses.
 */
package com.dalbemex.uikit.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalbemex.uikit.R;
import com.dalbemex.uikit.widget.PickerDateView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerDialog extends BaseDialog {
    private Context mContext;
    private PickerDateView mPickerDateView;
    /**
     * Last date the picker reported, formatted as yyyy/MM/dd.
     */
    private String selectDate;
    private Calendar mCalendar;

    private TextView tvOk;
    private TextView tvCancel;

    private SelectDateClickListener mSelectDateClickListener;

    public DatePickerDialog(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Assigned only after super returns, so setView, which runs inside super, cannot use it.
        this.mContext = context;
    }

    @Override
    public int layoutID() {
        return R.layout.layout_dialog_picker;
    }

    @Override
    public void setView() {
        Window dialogWindow = this.getWindow();
        // 设置底部弹出动画
        dialogWindow.setWindowAnimations(R.style.dilaog_bottom_animation);

        this.setCanceledOnTouchOutside(true);
        setCancelable(true);

        mPickerDateView = (PickerDateView) findViewById(R.id.date_picker);
        tvCancel = (TextView) findViewById(R.id.tv_time_select_cancel);
        tvOk = (TextView) findViewById(R.id.tv_time_select_ok);

        // Created here, not in the constructor, because this runs inside BaseDialog's constructor
        // before this class's constructor body.
        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        final int year = mCalendar.get(Calendar.YEAR);
        final int month = mCalendar.get(Calendar.MONTH);
        final int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        // Picker months count from 1, hence month + 1. setOnDateChangedListener copies these
        // defaults and notifies at once, so selectDate holds today even if the user changes
        // nothing.
        mPickerDateView.setDefaultDate(year, month + 1, day);
        mPickerDateView.setTextColor(Color.BLACK)
                .setFlagTextColor(Color.BLACK)
                .setBackground(Color.RED)
                .setTextSize(35)
                .setFlagTextSize(15)
                .setRowNumber(5)
                .setOnDateChangedListener(new PickerDateView.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(PickerDateView pickerDateView, int year, int monthOfYear,
                                              int dayOfMonth) {
                        // Only year, month and day change; the time of day stays as it was when
                        // mCalendar was created, so timeMillis carries that clock time.
                        mCalendar.set(year, monthOfYear, dayOfMonth);

                        // 拼装选中日期 2014/05/05 注意：monthOfYear是从0开始计数
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                        selectDate  = sdf.format(mCalendar.getTime());

                        Log.v("PersonDialogDatePicker", "year=" + year + "--monthOfYear=" + monthOfYear +
                                "---" + dayOfMonth + "--and--foramtTime=" + selectDate);
                    }
                });

        tvCancel.setOnClickListener(v -> dismiss());

        tvOk.setOnClickListener(v -> {
            // Dismisses before reporting, so the callback runs while the dialog is already
            // closing.
            dismiss();

            if (mSelectDateClickListener != null){
                mSelectDateClickListener.onSelectData(selectDate,mCalendar.getTimeInMillis());
            }

        });
    }

    /**
     * The month counts from 1. The picker reports the date, which sets mCalendar and selectDate.
     */
    public void defaultDate(int year,int month,int day) {
        // The new Calendar holds the current time of day. The notification from setDefaultDate
        // then sets its date, because the listener is already registered.
        mCalendar = Calendar.getInstance();

        mPickerDateView.setDefaultDate(year, month, day);

    }

    public void setSelectDateClickListener(SelectDateClickListener selectDateClickListener) {
        this.mSelectDateClickListener = selectDateClickListener;
    }

    /**
     * Parses strictly with lenient off, so an impossible date such as 2023/02/30 with yyyy/MM/dd
     * throws and gives false. Any exception counts as invalid.
     */
    private boolean isValidDate(String date, String format) {
        boolean correct = true;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);

        try {
            sdf.setLenient(false);
            sdf.parse(date);
        } catch (Exception e) {
            correct = false;
        }

        return correct;
    }

    /**
     * dateText is yyyy/MM/dd; timeMillis is mCalendar's time when OK is tapped.
     */
    public interface SelectDateClickListener {
        void onSelectData(String dateText,long timeMillis);
    }
}
