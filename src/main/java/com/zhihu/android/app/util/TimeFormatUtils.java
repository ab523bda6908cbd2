/*
 * Turns a timestamp given in seconds into display text in the default time zone. formatTime picks
 * one of three styles by type. The first is a full date-time that shows the year only for other
 * years. The second is a calendar-aware short form with labels for today, yesterday and the day
 * before. The third is a relative age in minutes, hours, days, 30-day months or 360-day years.
 * Every method scales seconds by 1000 before use.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.zhihu.android.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间格式化工具
 */
public class TimeFormatUtils {


    /**
     * Keyed by the Calendar weekday constants and filled once by the static block below.
     */
    static SparseArray weekdayNames = new SparseArray();

    static {
        weekdayNames.put(Calendar.MONDAY, "一");
        weekdayNames.put(Calendar.TUESDAY, "二");
        weekdayNames.put(Calendar.WEDNESDAY, "三");
        weekdayNames.put(Calendar.THURSDAY, "四");
        weekdayNames.put(Calendar.FRIDAY, "五");
        weekdayNames.put(Calendar.SATURDAY, "六");
        weekdayNames.put(Calendar.SUNDAY, "日");
    }


    /**
     * 按 type 选择时间格式，传入的时间戳以秒为单位
     */
    public static String formatTime(Context context, int type, long seconds) {
        String result;
        // Types 0, 1 and 2 return directly; any other type returns the four-letter string "null",
        // not a null reference.
        switch (type) {
            case 0:
                return formatFullDate(context, seconds);

            case 1:
                return formatSmartDate(context, seconds);

            case 2:
                return formatRelativeTime(context, seconds);

            default:
                result = "null";
                break;
        }
        return result;
    }


    public static String formatTimeDefault(Context context, long seconds) {
        return formatRelativeTime(context, seconds);
    }

    public static String formatFullDate(Context context, long seconds) {
        SimpleDateFormat dateFormat;
        Calendar nowTime = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(seconds * 1000);
        dateFormat = new SimpleDateFormat();
        // The year is left out only when the timestamp falls in the current calendar year.
        if (nowTime.get(Calendar.YEAR) == timeCalendar.get(Calendar.YEAR))
            dateFormat.applyPattern("MM-dd HH:mm");
        else {
            dateFormat.applyPattern("yy-MM-dd HH:mm");
        }
        return dateFormat.format(timeCalendar.getTime());
    }

    /**
     * 智能格式化时间，根据传入的秒为单位的时间戳输出相应的时间格式
     */
    public static String formatSmartDate(Context context, long seconds) {
        SimpleDateFormat dateFormat;
        String tempDate = null;

        Calendar nowCalendar = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(seconds * 1000);
        dateFormat = new SimpleDateFormat();
        //如果时间不是同一年
        if (nowCalendar.get(Calendar.YEAR) != timeCalendar.get(Calendar.YEAR)) {
            dateFormat.applyPattern("yy-MM-dd");
            tempDate = dateFormat.format(timeCalendar.getTime());
            //同一个月
        } else if (nowCalendar.get(Calendar.MONTH) == timeCalendar.get(Calendar.MONTH)) {
            // A plain difference of day-of-month numbers, used only within the same month: 1 means
            // yesterday and 2 the day before. A later day gives a negative value and falls through
            // to MM-dd.
            int dateValue = nowCalendar.get(Calendar.DAY_OF_MONTH) - timeCalendar.get(Calendar.DAY_OF_MONTH);
            //如果是同一天的话
            if (nowCalendar.get(Calendar.DAY_OF_MONTH) == timeCalendar.get(Calendar.DAY_OF_MONTH)) {
                // More than 60 000 ms old shows HH:mm; anything newer, including a later time
                // today, shows the just-now text.
                boolean isMoreThanOneMinute = nowCalendar.getTimeInMillis() - timeCalendar.getTimeInMillis() > 60000;
                if (isMoreThanOneMinute) {
                    dateFormat.applyPattern("HH:mm");
                    tempDate = dateFormat.format(timeCalendar.getTime());
                } else {
                    tempDate = String.format(context.getString(R.string.time_just_now));
                }
                //昨天
            } else if (dateValue == 1) {
                dateFormat.applyPattern("HH:mm");
                tempDate = String.format(context.getString(R.string.message_time_yesterday), dateFormat.format(timeCalendar.getTime()));
                //前天
            } else if (dateValue == 2) {
                dateFormat.applyPattern("HH:mm");
                tempDate = String.format(context.getString(R.string.message_time_before_yesterday), dateFormat.format(timeCalendar.getTime()));
            } else {
                dateFormat.applyPattern("MM-dd");
                tempDate = dateFormat.format(timeCalendar.getTime());
            }
        } else {
            // A different month of the same year always uses MM-dd, so the last day of the
            // previous month shows as a date rather than as yesterday.
            dateFormat.applyPattern("MM-dd");
            tempDate = dateFormat.format(timeCalendar.getTime());
        }

        return tempDate;
    }


    public static String formatRelativeTime(Context context, long seconds) {
        // Milliseconds elapsed since the timestamp; a future timestamp gives a negative value and
        // reads as just now.
        long diff = System.currentTimeMillis() - seconds * 1000;
        if (diff < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.time_just_now);
        }
        if (diff < DateUtils.HOUR_IN_MILLIS) {
            // Each tier truncates by integer division. Example: 90 minutes is under a day, so 5
            // 400 000 / 3 600 000 gives 1 hour.
            return context.getString(R.string.time_relative_minute, (int) (diff / DateUtils.MINUTE_IN_MILLIS));
        }
        if (diff < DateUtils.DAY_IN_MILLIS) {
            return context.getString(R.string.time_relative_hour, (int) (diff / DateUtils.HOUR_IN_MILLIS));
        }
        if (diff < DateUtils.DAY_IN_MILLIS * 30) {
            return context.getString(R.string.time_relative_day, (int) (diff / DateUtils.DAY_IN_MILLIS));
        }
        if (diff < DateUtils.DAY_IN_MILLIS * 360) {
            // Months are fixed 30-day blocks and years are 360-day blocks: 45 days gives 1 month,
            // and 400 days falls to the year tier as 1.
            return context.getString(R.string.time_relative_month, (int) (diff / (DateUtils.DAY_IN_MILLIS * 30)));
        }
        return context.getString(R.string.time_relative_year, (int) (diff / (DateUtils.DAY_IN_MILLIS * 360)));
    }
}
