/*
 * Holds the editor's stickers and looks them up by id.
 */
package com.evneren.gugu.modules.short_video.editor.main.store

import android.text.TextUtils
import com.evneren.gugu.data.model.short_video.editor.StickerInfo

class StickerList {
    val items: MutableList<StickerInfo> by lazy { mutableListOf<StickerInfo>() }

    companion object {
        /**
         * Appends to the given list. It is reached through the class name, not through an
         * instance.
         */
        fun add(list: StickerList, item: StickerInfo) {
            list.items.add(item)
        }
    }

    fun remove(item: StickerInfo) {
        items.remove(item)
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches the first sticker whose id
     * is null. It returns null when nothing matches.
     */
    fun findById(id: String?): StickerInfo? = items.firstOrNull { TextUtils.equals(it.id, id) }

    fun size() = items.size

    fun clear() {
        items.clear()
    }
}
