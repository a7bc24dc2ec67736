/*
 * Date helpers; isSameDay compares two millisecond timestamps by calendar day.
 */
package com.evneren.gugu.common.utils;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtils {
    // yyyy-MM-dd HH:mm:ss
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    // yyyy-MM-dd
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    // HH:mm
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    // M月d日
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
    // yyyy年M月d日
    private static SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());

    /**
     * 是否在相同的日期
     *
     * @param left  左边的时间戳
     * @param right 右边的时间戳
     * @return 返回比较结果
     */
    public static boolean isSameDay(long left, long right) {
        // Uses android.text.format.Time in the default time zone and compares year, month and day
        // of month rather than elapsed time: 23:59 and 00:01 on the next local day are two minutes
        // apart yet give false, while 00:00 and 23:59 on one day give true.
        Time time = new Time();
        time.set(left);
        int leftYear = time.year;
        int leftMonth = time.month;
        int leftMonthDay = time.monthDay;
        time.set(right);
        int rightYear = time.year;
        int rightMonth = time.month;
        int rightMonthDay = time.monthDay;
        return leftYear == rightYear && leftMonth == rightMonth && leftMonthDay == rightMonthDay;
    }
}
