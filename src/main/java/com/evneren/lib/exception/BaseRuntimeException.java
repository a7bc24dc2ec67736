/*
 * Unchecked counterpart of BaseException. It is also showable, and it adds a description that is
 * never empty.
 */
package com.evneren.lib.exception;

import android.text.TextUtils;

public abstract class BaseRuntimeException extends RuntimeException implements ShowableException{
    private static final long serialVersionUID = -1391886680457967392L;

    /**
     * Package-private, so only subclasses in this package, such as SimpleRuntimeException, can be
     * built without a message.
     */
    BaseRuntimeException() {
        super();
    }

    public BaseRuntimeException(String message) {
        super(message);
    }

    public BaseRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * 获取异常信息
     *
     * @return 若异常信息为空则返回类名
     */
    public String getDescription() {
        String message = getMessage();
        // A null or empty message falls back to String.valueOf(getClass()), which reads "class "
        // followed by the full class name.
        return TextUtils.isEmpty(message) ? String.valueOf(getClass()) : message;
    }

    @Override
    public String toString() {
        return getClass().getName() + ":" + getLocalizedMessage() + "\n" + super.toString();
    }
}
