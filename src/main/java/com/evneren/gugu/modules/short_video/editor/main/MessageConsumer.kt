/*
 * Takes a String from an Rx stream, hides the activity's loading indicator and shows the text as a
 * toast.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.lib.base.ToastUtils
import io.reactivex.functions.Consumer

internal class MessageConsumer<T> constructor(private val activity: ShortVideoEditorActivity) : Consumer<T> {

    override fun accept(t: T) {
        val message = t as String
        activity.hideLoading()
        ToastUtils.show(message)
    }
}
