package com.evneren.gugu.common.utils

import android.app.Activity
import android.os.Bundle

/**
 * Window flags set here are added to the window of every activity created while they stay set;
 * clearFlags removes them again for the activities created afterwards.
 */
object WindowUtils {
    private var flags = 0

    private val callback by lazy {
        object : AppContextHolder.ActivityCallback() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (flags != 0) activity.window.addFlags(flags)
            }
        }.also { AppContextHolder.getInstance().registerActivityCallback(it) }
    }

    @JvmStatic
    fun setFlags(flags: Int) {
        callback
        this.flags = this.flags or flags
    }

    @JvmStatic
    fun clearFlags(flags: Int) {
        this.flags = this.flags and flags.inv()
    }
}
