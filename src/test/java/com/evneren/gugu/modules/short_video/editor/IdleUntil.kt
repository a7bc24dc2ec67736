package com.evneren.gugu.modules.short_video.editor

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds or 30 s have passed; tells whether it holds. A download
 * from the stand-in can wait out OkHttp's 10 s read timeout on a pooled connection the server has
 * closed, before OkHttp retries it.
 */
fun idleUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        if (System.currentTimeMillis() >= end) return false
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return true
}
