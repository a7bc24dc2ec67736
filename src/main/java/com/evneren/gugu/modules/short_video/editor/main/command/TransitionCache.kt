/*
 * Two lazily created int-keyed maps of transitions, one forward and one reverse; clearAll empties
 * both, creating them first if they were never used.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import android.util.SparseArray
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo

class TransitionCache {
    val forwardMap: SparseArray<TransitionInfo> by lazy {
        SparseArray<TransitionInfo>()
    }
    val reverseMap: SparseArray<TransitionInfo> by lazy {
        SparseArray<TransitionInfo>()
    }

    /**
     * 清空转场缓存
     */
    fun clearAll() {
        forwardMap.clear()
        reverseMap.clear()
    }
}
