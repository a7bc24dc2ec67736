/*
 * Pairs a retry input with outputs that stream the sticker tab list and its loading state events.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import io.reactivex.Observable

interface TabsContract {

    val inputs: RetryListener

    val outputs: TabsDataSource

    interface TabsDataSource {
        fun tabs(): Observable<List<StickerTab>>
        fun state(): Observable<StickerStatefulEvent>
    }

    interface RetryListener {
        fun onRetry()
    }
}
