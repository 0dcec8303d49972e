/*
 * Formats dates with shared SimpleDateFormat instances: fixed patterns with Chinese year, month
 * and day suffixes, plus a custom pattern used by format.
 */
package com.ralretia.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
    /**
     * Weekday labels from Sunday at index 0 to Saturday at index 6, the order of
     * Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] WEEKDAY_NAMES = {"周日", "周一", "周二",
            "周三", "周四", "周五", "周六"};

    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年MM月");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
    public static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:00");
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat customFormat = new SimpleDateFormat();

    public static String formatMillis(long dateMills, String format) {
        return format(new Date(dateMills), format);
    }

    /**
     * @param format 默认为 yyyyMMdd
     */
    public static String format(Date date, String format) {
        // An empty pattern means yyyyMMdd and a null date means now; the pattern is applied to the
        // shared customFormat before formatting, and any failure returns an empty string.
        String formatStr = TextUtils.isEmpty(format) ? "yyyyMMdd" : format;
        customFormat.applyPattern(formatStr);
        Date formatedDate = date != null ? date : new Date();
        String result = "";
        try {
            result = customFormat.format(formatedDate);
        } catch (Exception ex) {
        }
        return result;
    }
}
