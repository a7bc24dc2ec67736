/*
 * Tagged logcat wrapper gated by a numeric level. debug prints only at level 1 or lower and error
 * at 4 or lower; the default is Log.WARN, which is 5.
 */
package com.evneren.lib.base;

import android.util.Log;

public final class Logger {

    private final String tag;
    public int level = Log.WARN;

    public Logger(String tag) {
        this.tag = tag;
    }

    public final void debug(String msg) {
        if (level <= 1) {
            Log.d(tag, msg);
        }
    }

    public final void error(String msg, Throwable error) {
        if (level <= 4) {
            Log.e(tag, msg, error);
        }
    }
}
