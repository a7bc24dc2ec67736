package com.evneren.lib.base;

import java.io.Closeable;

public final class IoUtils {
    /**
     * Closes quietly: null is skipped and a failure to close is only logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            AppLog.warn(e);
        }
    }
}
