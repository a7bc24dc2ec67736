package com.evneren.lib.exception;

/**
 * Text shown to the user for an error.
 */
public final class ExceptionUtils {
    public static String getDescription(Throwable e) {
        return ExceptionMessages.getErrorMessage(e);
    }

    public static String describe(Throwable e) {
        return getDescription(e);
    }
}
