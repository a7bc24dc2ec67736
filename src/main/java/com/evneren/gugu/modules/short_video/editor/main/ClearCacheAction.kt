/*
 * Each time this RxJava Action runs, it clears the pending seek position held in SeekPosition.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import io.reactivex.functions.Action

/**
 * 重置将要seekTo的位置
 */
internal object ClearCacheAction : Action {
    override fun run() {
        SeekPosition.reset()
    }
}
