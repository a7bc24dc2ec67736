/*
 * Does the same work as ClearCacheAction: running this RxJava Action resets the pending seek
 * position in SeekPosition.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import io.reactivex.functions.Action

/**
 * 重置将要seekTo
 */
internal object ClearCacheCompleteAction : Action {
    override fun run() {
        SeekPosition.reset()
    }
}
