/*
 * Holds the editor's captions in a mutable list that is created on first access.
 */
package com.evneren.gugu.modules.short_video.editor.main.store

import com.evneren.gugu.data.model.short_video.editor.CaptionInfo

class CaptionList {
    val items: MutableList<CaptionInfo> by lazy { mutableListOf<CaptionInfo>() }

    /**
     * A negative at appends. An index past size throws.
     */
    fun insert(item: CaptionInfo, at: Int) {
        if (at >= 0) {
            items.add(at, item)
        } else {
            items.add(item)
        }
    }

    /**
     * Removes only the first element equal to item, and does nothing if none matches.
     */
    fun remove(item: CaptionInfo) {
        items.remove(item)
    }

    operator fun get(position: Int) = items[position]

    fun size() = items.size

    fun clear() {
        items.clear()
    }
}
