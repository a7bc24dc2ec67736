/*
 * Logs only the message of an incoming error. The value must be a Throwable or the cast throws.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.lib.base.AppLog
import io.reactivex.functions.Consumer

internal object MessageLogger : Consumer<Any> {
    override fun accept(error: Any) {
        AppLog.error((error as Throwable).message)
    }

}
