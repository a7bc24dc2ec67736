/*
 * Splits a millisecond duration into zero-padded hour, minute and second fields, each computed
 * independently from the same value.
 */
package com.evneren.lib.base;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormatter {

    private static SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    public static String formatHours(long millis) {
        // Hours are not wrapped at 24: 90061000 ms gives "25", while minutes and seconds give "01"
        // and "01".
        long hours = millis / 3600000;
        return padTwoDigits(hours);
    }

    public static String formatMinutes(long millis) {
        long minutes = (millis % 3600000) / 60000;
        return padTwoDigits(minutes);
    }

    public static String formatSeconds(long millis) {
        long seconds = (millis % 60000) / 1000;
        return padTwoDigits(seconds);
    }

    private static String padTwoDigits(long value){
        // Values below 10 get a leading zero, e.g. 7 becomes "07"; larger values print unchanged.
        if (value < 10) {
            return String.format(Locale.CHINA, "0%d", value);
        }
        return String.valueOf(value);
    }
}
