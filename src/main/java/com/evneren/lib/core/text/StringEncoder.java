package com.evneren.lib.core.text;

/**
 * Makes text safe for one log entry: control characters other than line breaks and tabs are
 * written as \\uXXXX escapes.
 */
public final class StringEncoder {
    public static String encode(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isISOControl(c) && c != '\n' && c != '\r' && c != '\t') {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
