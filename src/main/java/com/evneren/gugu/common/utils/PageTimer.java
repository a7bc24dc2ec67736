package com.evneren.gugu.common.utils;

import android.os.SystemClock;
import android.util.SparseLongArray;

import com.evneren.lib.base.AppLog;

/**
 * Times how long a page (by its statistics id) stays shown: start when it shows, stop when it
 * hides; stop logs the time in between.
 */
public final class PageTimer {
    private static final SparseLongArray STARTS = new SparseLongArray();

    private PageTimer() {
    }

    public static synchronized void start(int pageId) {
        STARTS.put(pageId, SystemClock.elapsedRealtime());
    }

    public static synchronized void stop(int pageId) {
        long start = STARTS.get(pageId, -1L);
        if (start < 0) {
            return;
        }
        STARTS.delete(pageId);
        AppLog.infoTagged("PageTimer", "page " + pageId + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
