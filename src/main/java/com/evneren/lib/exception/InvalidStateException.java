/*
 * Unchecked state error that is not showable, so ExceptionMessages shows the default text.
 */
package com.evneren.lib.exception;

/**
 * 非法操作导致的状态异常
 */
public final class InvalidStateException extends IllegalStateException {
    public InvalidStateException(String s) {
        super(s);
    }
}
