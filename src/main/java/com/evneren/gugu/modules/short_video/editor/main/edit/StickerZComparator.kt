/*
 * Orders StickerInfo items by ascending zValue; both arguments are cast to StickerInfo, whatever T
 * is.
 */
package com.evneren.gugu.modules.short_video.editor.main.edit

import com.evneren.gugu.data.model.short_video.editor.StickerInfo

internal class StickerZComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        return compareValues((lhs as StickerInfo).zValue, (rhs as StickerInfo).zValue)
    }
}
