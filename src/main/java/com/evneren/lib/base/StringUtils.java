/*
 * Small string helpers: joining array elements with a separator, and tests for empty or
 * placeholder values.
 */
package com.evneren.lib.base;

import android.text.TextUtils;

public final class StringUtils {

    public static String join(Object[] array, String separator) {
        if (array == null) {
            return null;
        }
        int arraySize = array.length;

        if (arraySize <= 0) {
            return "";
        }

        // Reserves 16 characters per element as a starting guess; the builder grows as needed.
        final int bufSize = arraySize * 16;
        StringBuilder buf = new StringBuilder(bufSize);

        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                buf.append(separator);
            }
            // Uses StringBuilder.append(Object), so null elements appear as "null", e.g. [1, null]
            // with "," gives "1,null".
            buf.append(array[i]);
        }
        return buf.toString();
    }

    /**
     * Return is empty or is <tt>tmp</tt>
     */
    public static boolean isEmptyOrTmp(String text) {
        if (text == null) {
            return true;
        }
        return text.length() == 0 || text.equals("tmp");
    }

    /**
     * Return is empty or is zero <tt>"-1"</tt>, <tt>"0"</tt>.
     */
    public static boolean isEmptyOrZero(String text) {
        return TextUtils.isEmpty(text) || "0".equals(text) || "-1".equals(text);
    }
}
