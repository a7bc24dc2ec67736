/*
 * Checked base exception marked as showable, so ExceptionMessages displays its message.
 */
package com.evneren.lib.exception;

public abstract class BaseException extends Exception implements ShowableException{
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

    @Override
    public String toString() {
        // Appends Throwable.toString, so the class name and message appear twice, e.g. "a.B:msg"
        // then "a.B: msg".
        return getClass().getName() + ":" + getLocalizedMessage() + "\n" + super.toString();
    }
}
