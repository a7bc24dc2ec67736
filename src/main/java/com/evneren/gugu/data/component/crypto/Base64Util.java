package com.evneren.gugu.data.component.crypto;

/**
 * The standard Base64 alphabet for {@link CryptoUtils#decrypt}: the 6-bit value of one character;
 * the padding '=' counts as 0.
 */
final class Base64Util {
    static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') return c - 'A';
        if (c >= 'a' && c <= 'z') return c - 'a' + 26;
        if (c >= '0' && c <= '9') return c - '0' + 52;
        if (c == '+' || c == '-') return 62;
        if (c == '/' || c == '_') return 63;
        return 0;
    }

    private Base64Util() {
    }
}
