package com.evneren.gugu.common.utils

import android.content.Context

/**
 * App-level checks. The chat SDK's events reach the app's windows only in the main process.
 */
object AppUtils {
    @JvmStatic
    fun isEventsEnabled(context: Context): Boolean = ProcessUtils.isMainProcess(context)
}
