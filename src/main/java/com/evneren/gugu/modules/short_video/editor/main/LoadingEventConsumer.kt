/*
 * Turns editor events from an Rx stream into the activity's loading tip: a Confirmed event shows
 * it and a Cancelled event hides it.
 */
package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Consumer

internal class LoadingEventConsumer<T> constructor(private val activity: ShortVideoEditorActivity) :
    Consumer<T> {
    override fun accept(t: T) {
        // Every item must be an EditorEvent whatever T is declared as, because any other value
        // makes this cast throw.
        val event = t as ShortVideoEditorContract.EditorEvent
        // Only Confirmed and Cancelled are handled; any other event does nothing.
        when {
            event == ShortVideoEditorContract.EditorEvent.Confirmed -> {
                activity.showTipWithCancel(null, false, false)
            }
            event == ShortVideoEditorContract.EditorEvent.Cancelled -> {
                activity.hideLoading()
            }
        }
    }
}
