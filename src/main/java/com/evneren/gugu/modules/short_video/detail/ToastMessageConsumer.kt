/*
 * Shows each emitted value as a toast. It is a single shared object, and a value that isn't a
 * String fails the cast.
 */
package com.evneren.gugu.modules.short_video.detail

import com.evneren.lib.base.ToastUtils
import io.reactivex.functions.Consumer

object ToastMessageConsumer: Consumer<Any> {
    override fun accept(data: Any) {
        ToastUtils.show(data as String)
    }
}
