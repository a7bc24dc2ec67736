/*
 * Provides a dash-free random UUID for file names, and decrypt, which decodes a Base64 string with
 * its own loop and then decrypts the bytes with AES/CBC/PKCS5Padding. In decrypt, every failure
 * prints the stack trace and returns null, whether it comes from malformed input, a wrong key or
 * bad padding.
 */
package com.evneren.gugu.data.component.crypto;

import android.annotation.SuppressLint;

import com.evneren.lib.base.codec.Base64Utils;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    @SuppressWarnings("SpellCheckingInspection")
    public static String secretKey = "YOUR_SECRET_KEY!";

    /**
     * 生成Uuid
     *
     * @return uuid str
     */
    public static String generateUuid() {
        // Dropping the four dashes from the 36-character form leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("\\-", "");
    }

    public static String decrypt(final String content) {
        try {
            // 缓存字节长度
            int bytesLen;
            {
                // 去掉填充字符 '='
                int newLen = content.length() - 1;
                int fillCharIndex = 0;
                // Empty input makes charAt(-1) throw, so decrypt returns null.
                while (content.charAt(newLen) == '=') {
                    newLen--;
                    fillCharIndex++;
                }
                // The count of trailing '=' gives the padding, so 8 characters ending in "=="
                // decode to 8 * 6 / 8 - 2 = 4 bytes.
                bytesLen = content.length() * 6 / 8 - fillCharIndex;
            }
            // base64 解析成字节
            byte[] contentBytes = new byte[bytesLen];
            {
                int p = 0;
                // The length must be a multiple of 4, or charAt runs past the end and decrypt
                // returns null.
                for (int i = 0; i < content.length(); i += 4) {
                    char c0 = content.charAt(i);
                    char c1 = content.charAt(i + 1);
                    char c2 = content.charAt(i + 2);
                    char c3 = content.charAt(i + 3);

                    int n = (Base64Utils.decodeChar(c0) << 18) + (Base64Utils.decodeChar(c1) << 12)
                            + (Base64Utils.decodeChar(c2) << 6) + Base64Utils.decodeChar(c3);

                    // For j = 0, 1 and 2 the shift is 16, 8 and 0 bits, so the group's bytes are
                    // taken from high to low.
                    for (int j = 0; j < 3; j++) {
                        int x = p + j;
                        // Slots past bytesLen belong to padding, so they are skipped.
                        if (x >= contentBytes.length) break;
                        // Big-endian;
                        contentBytes[x] = (byte) ((n >> (2 - j) * 8) & 0xFF);
                    }
                    p = p + 3;
                }
            }
            // AES解密
            @SuppressLint("GetInstance") Cipher cipher =
                    Cipher.getInstance("AES/CBC/PKCS5Padding");
            // key and iv
            SecretKeySpec secretKeySpec = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec("AES_KEY_16_BYTES".getBytes());
            // init by key and iv
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] destBytes = cipher.doFinal(contentBytes);
            return new String(destBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
