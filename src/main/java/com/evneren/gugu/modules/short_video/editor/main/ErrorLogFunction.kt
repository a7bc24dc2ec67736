/*
 * Logs each error it receives through AppLog and does nothing else.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.lib.base.AppLog

internal class ErrorLogFunction () : (Throwable) -> Unit {

    public override fun invoke(throwable: Throwable) {
        AppLog.error(throwable)

    }

}
