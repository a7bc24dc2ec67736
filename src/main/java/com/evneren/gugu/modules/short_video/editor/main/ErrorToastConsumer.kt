/*
 * Handles errors from an Rx stream by making the model-selection view visible again and logging
 * the throwable through AppLog; it shows nothing else.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import android.view.View
import com.evneren.gugu.modules.short_video.editor.template.CreateModelSelectView
import com.evneren.lib.base.AppLog
import io.reactivex.functions.Consumer

internal class ErrorToastConsumer<T> constructor(private val activity: ShortVideoEditorActivity) :
    Consumer<T> {
    override fun accept(e: T) {
        val selectView =
            activity.findViewById<CreateModelSelectView>(R.id.csv_select_create_model)
        selectView.visibility = View.VISIBLE
        AppLog.error(e as Throwable)
    }
}
