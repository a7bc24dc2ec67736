/*
 * On each activity event, measures the free fraction of the maximum Java heap and derives two
 * public settings from it. One is a display density scaled down as free heap shrinks, and the
 * other is a flag to skip in-memory image caching. Display metrics are read once at construction
 * from RtsManager.context, so that must be available first. When free heap is low, it also asks
 * Glide to trim memory at the process's last trim level.
 */
package com.evneren.gugu.memory

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.evneren.gugu.rts.RtsManager
import com.evneren.gugu.lifecycle.ActivityListener
import com.evneren.gugu.lifecycle.TaskList
import com.evneren.lib.base.AppLog
import kotlin.math.atan

class MemoryMonitor : TaskList(), ActivityListener {

    private val displayMetrics = DisplayMetrics()
    private val memoryInfo = ActivityManager.MemoryInfo()
    private val processInfo = ActivityManager.RunningAppProcessInfo()

    var skipImageCache = false
    var optimizedDensity = 1f

    init {
        val windowManager = RtsManager.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
    }

    override fun onEvent(event: Activity) {
        val activityManager = event.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        ActivityManager.getMyMemoryState(processInfo)
        val jvmUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        // Free fraction of the max heap, in 0 to 1. For example, 192 MB used of 256 MB gives 1 −
        // 0.75 = 0.25.
        val jvmFreePercent = 1f - jvmUsed * 1000f / Runtime.getRuntime().maxMemory() / 1000f
        // The atan curve, divided by 1.4 and capped at 1, reaches the cap once free heap is about
        // 31.6% or more, leaving density unchanged. At 0.25 free, atan(4.58)/1.4 ≈ 0.969, so a
        // density of 3.0 becomes about 2.91. At 0.05 free, the factor is about 0.53, giving about
        // 1.59.
        optimizedDensity =
            (atan((jvmFreePercent / 0.3f) * 5.5) / 1.4).coerceAtMost(1.0).toFloat() * displayMetrics.density

        // At or below 10% free, Glide trims memory and caching is skipped. From just above 10% up
        // to 20% inclusive, it trims but keeps caching. Above 20%, it does neither.
        skipImageCache = if (jvmFreePercent <= 0.1f) {
            // 当可用内存不足10%时，不缓存图片到内存
            Glide.get(event.applicationContext).trimMemory(processInfo.lastTrimLevel)
            true
        } else {
            if (jvmFreePercent in 0.1f..0.2f) {
                Glide.get(event.applicationContext).trimMemory(processInfo.lastTrimLevel)
            }
            false
        }
        AppLog.infoTagged(
            "RTS",
            "density:${displayMetrics.density} 优化density:$optimizedDensity"
                    + " 跳过图片内存缓存:$skipImageCache"
        )
        drain()
    }
}
