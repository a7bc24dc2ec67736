/*
 * Formats counts compactly: values from 10000 up are divided by ten thousand, truncated to one
 * decimal and suffixed with "W", with a capped variant; also a null-tolerant string equality
 * check.
 */
package com.evneren.gugu.common.utils.format;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class NumberFormatUtils {

    public static boolean equalsNullSafe(String left, String right) {
        if (left != null) {
            return left.equals(right);
        }

        return right == null;
    }

    public static String formatWan(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }

        final DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // DOWN truncates, so 19999 gives "1.9W", never "2.0W".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(number / 10000D) + "W";
    }

    public static String formatWanCapped(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }

        // 9999000 is exactly 999.9W, and every larger value keeps that same text.
        if (number >= 9999000) {
            return "999.9W";
        }

        final DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(number / 10000D) + "W";
    }

}
