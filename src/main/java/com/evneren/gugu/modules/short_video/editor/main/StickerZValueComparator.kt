/*
 * Orders StickerInfo items by ascending zValue, so a sorted list puts stickers with lower zValue
 * first.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.StickerInfo

/**
 * 按照zValue排序
 */
internal class StickerZValueComparator : Comparator<StickerInfo> {
    override fun compare(o1: StickerInfo, o2: StickerInfo): Int {
        return compareValues(o1.zValue, o2.zValue)
    }
}
