package com.evneren.lib.base.codec;

import android.util.Base64;

import com.evneren.lib.base.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base64 (URL-safe, one line, so results can name files), the light key mixing that keeps the
 * device-id file unreadable, and digests.
 */
public final class Base64Utils {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * XORs the text with the key, then encodes it; decrypt with the same key undoes it.
     */
    public static String encrypt(String key, String text) {
        return encode(xor(text.getBytes(Hex.charset), key.getBytes(Hex.charset)));
    }

    /**
     * Null when the text is not this encoding.
     */
    public static String decrypt(String key, String text) {
        try {
            return new String(xor(Base64.decode(text.trim(), Base64.URL_SAFE | Base64.NO_WRAP), key.getBytes(Hex.charset)), Hex.charset);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String mix(String key, String text) {
        return encrypt(key, text);
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static byte[] hmac(String algorithm, byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }

    /**
     * Hex MD5 of the file's content; null when it can't be read.
     */
    public static String fileDigest(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return Hex.toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.close(in);
        }
    }

    /**
     * Value of one character of the standard or URL-safe alphabet; padding counts as 0.
     */
    public static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') return c - 'A';
        if (c >= 'a' && c <= 'z') return c - 'a' + 26;
        if (c >= '0' && c <= '9') return c - '0' + 52;
        if (c == '+' || c == '-') return 62;
        if (c == '/' || c == '_') return 63;
        return 0;
    }
}
