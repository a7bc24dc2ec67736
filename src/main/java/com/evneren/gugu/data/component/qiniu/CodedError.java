/*
 * An exception that carries a numeric error code next to its message; the constructor always
 * replaces the -1 default.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.lib.exception.BaseException;

public final class CodedError extends BaseException {
    public int code = -1;
    public CodedError(int code, String message) {
        super(message);
        this.code = code;
    }
}
