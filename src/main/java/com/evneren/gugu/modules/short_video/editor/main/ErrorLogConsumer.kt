/*
 * Shared error handler that logs the throwable's message and shows a toast with the text
 * ExceptionMessages gives for that error.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.ExceptionMessages
import io.reactivex.functions.Consumer

/**
 * 打印错误日志并提示错误信息
 */
internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLog.error(e.message)
        ToastUtils.show(ExceptionMessages.getErrorMessage(e))
    }
}
