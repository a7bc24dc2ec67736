/*
 * Logs an incoming error with AppLog after casting it to Throwable. Any other value throws
 * ClassCastException.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.lib.base.AppLog
import io.reactivex.functions.Consumer

internal object ThrowableLogger : Consumer<Any> {
    override fun accept(error: Any) {
        AppLog.error(error as Throwable)
    }
}
