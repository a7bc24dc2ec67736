/*
 * Runs when the delayed timer fires and redraws both the recommend and upload lists in full; the
 * emitted value is ignored.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import io.reactivex.functions.Consumer

class NotifyDataSetChangedConsumer<T>(val delayed: DelayedNotifyAction) : Consumer<T> {
    override fun accept(t: T) {
        delayed.factory.fragment.recommendAdapter.notifyDataSetChanged()
        delayed.factory.fragment.uploadAdapter.notifyDataSetChanged()
    }
}
