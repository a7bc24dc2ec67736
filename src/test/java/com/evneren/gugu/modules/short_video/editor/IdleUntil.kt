package com.evneren.gugu.modules.short_video.editor

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds or 10 s have passed; tells whether it holds. */
fun idleUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        if (System.currentTimeMillis() >= end) return false
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return true
}
