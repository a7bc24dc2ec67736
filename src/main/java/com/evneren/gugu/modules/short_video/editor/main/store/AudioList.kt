/*
 * Holds the editor's audio tracks in a mutable list that is created on first access.
 */
package com.evneren.gugu.modules.short_video.editor.main.store

import com.evneren.gugu.data.model.short_video.editor.AudioInfo

class AudioList {
    val items: MutableList<AudioInfo> by lazy { mutableListOf<AudioInfo>() }

    /**
     * A negative at appends to the end. An index above size throws IndexOutOfBoundsException.
     */
    fun insert(item: AudioInfo, at: Int) {
        if (at >= 0) {
            items.add(at, item)
        } else {
            items.add(item)
        }
    }

    fun removeAt(at: Int) {
        items.removeAt(at)
    }

    fun indexOf(item: AudioInfo) = items.indexOf(item)

    operator fun get(position: Int) = items[position]

    fun clear() {
        items.clear()
    }
}
