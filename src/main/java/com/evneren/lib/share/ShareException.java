/*
 * Checked exception carrying a numeric errorCode and a second code kept in subCode; the
 * no-argument constructor leaves both at zero.
 */
package com.evneren.lib.share;

@SuppressWarnings("unused")
public final class ShareException extends Exception {
    public int errorCode;
    private int subCode;

    public ShareException() {

    }

    public ShareException(int code, int extra) {
        this.errorCode = code;
        this.subCode = extra;
    }

    public ShareException(String message, int errorCode, int extra) {
        super(message);
        this.errorCode = errorCode;
        this.subCode = extra;
    }
}
