/*
 * Formats millisecond timestamps as date or time strings and computes the instant six months
 * before now. Each method builds its own SimpleDateFormat, so no formatter instance is shared
 * between calls or threads. Results follow the device's default time zone.
 */
package com.dalbemex.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 时间戳转日期格式 11-11
     */
    public static String formatDateToMD(long time) {
        String returnTime = "";
        // Any failure is caught and the empty string is returned instead; for example, 0 formats
        // as 01-01 in a UTC zone.
        SimpleDateFormat MD = new SimpleDateFormat("MM-dd");
        Date date;
        try {
            date = new Date(time);
            returnTime = MD.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnTime;
    }



    /**
     * 时间戳转日期格式 00:00
     */
    public static String formatDateToTime(long time) {
        String returnTime = "";
        SimpleDateFormat HM = new SimpleDateFormat("HH:mm");
        try {
            // format(Object) accepts a Number and treats it as epoch milliseconds, so boxing to
            // Long gives the same result as wrapping the value in a Date.
            returnTime = HM.format(Long.valueOf(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnTime;
    }


    /**
     * 时间戳转日期格式 yyyy/MM/dd
     */
    public static String formatDate(long time) {
        String returnDate = "";
        SimpleDateFormat Y_M_D = new SimpleDateFormat("yyyy/MM/dd");
        Date date;
        try {
            date = new Date(time);
            returnDate = Y_M_D.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnDate;
    }


    /**
     * 时间戳转日期 hh:mm:ss
     */
    public static String formatHMS(long time) {
        String returnDate = "";
        // hh is the 12-hour field (01–12) and no AM/PM marker is added, so 13:05:09 prints as
        // 01:05:09.
        SimpleDateFormat HMS = new SimpleDateFormat("hh:mm:ss");
        Date date;
        try {
            date = new Date(time);
            returnDate = HMS.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnDate;
    }




    /**
     * 六个月前的日期 yyyy/MM/dd
     */
    public static String gettStartFormatData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar clamps the day when the target month is shorter, so subtracting six months from
        // 31 August gives the last day of February.
        calendar.add(Calendar.MONTH, -6);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 六个月前的时间戳
     */
    public static long getStartDataTime() {
        // Repeats the calculation of gettStartFormatData independently; each method reads the
        // current time on its own, so two calls can differ by the milliseconds elapsed between
        // them.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -6);
        Date date = calendar.getTime();
        return date.getTime();
    }

}
