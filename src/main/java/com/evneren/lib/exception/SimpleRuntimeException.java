/*
 * Runtime exception that holds only a message; without one, getDescription falls back to the class
 * name.
 */
package com.evneren.lib.exception;

/**
 * 只有异常消息的{@link BaseRuntimeException}，为了某些可以确定的情况不传入Throwable时可用
 */

public final class SimpleRuntimeException extends BaseRuntimeException {
    public SimpleRuntimeException() {
        super();
    }

    public SimpleRuntimeException(String s) {
        super(s);
    }
}
