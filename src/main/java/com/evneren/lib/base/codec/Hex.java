package com.evneren.lib.base.codec;

import java.nio.charset.Charset;

/**
 * Lower-case hex of bytes, and of text as UTF-8.
 */
public final class Hex {
    public static final Charset charset = Charset.forName("UTF-8");
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Null text gives an empty string.
     */
    public static String hex(String text) {
        return text == null ? "" : toHex(text.getBytes(charset));
    }
}
