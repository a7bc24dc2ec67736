/*
 * Ignores the emitted value and shows the multi-clip tip only when the video track has two or more
 * clips.
 */
package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Consumer

internal class MultiClipConsumer<T> constructor(private val activity: ShortVideoEditorActivity) : Consumer<T> {
    override fun accept(t: T) {
        if (activity.videoTrack.clipCount > 1) {
            activity.showMultiClipTip()
        }
    }
}
