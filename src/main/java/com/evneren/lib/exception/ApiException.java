/*
 * Checked exception that carries an API error code with its message; ExceptionMessages returns
 * this message unchanged.
 */
package com.evneren.lib.exception;

/**
 * API异常
 */
public final class ApiException extends BaseException {
    /**
     * API错误码
     */
    public String code;

    /**
     *
     * @param code API错误码
     * @param message API异常信息
     */
    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public final String toString() {
        // For example, code "401" with message "denied" gives ApiException{code='401',
        // message='denied'}.
        return "ApiException{" +
                "code='" + code + '\'' +
                ", message='" + getMessage() + '\'' +
                '}';
    }
}
