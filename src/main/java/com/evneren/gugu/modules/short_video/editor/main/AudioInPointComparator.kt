/*
 * Orders AudioInfo items by ascending inPoint through compareValues, so two items with equal
 * inPoints compare as equal.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.AudioInfo

/**
 * 音频比较器按照inPoint排序
 */
internal class AudioInPointComparator : Comparator<AudioInfo> {
    override fun compare(o1: AudioInfo, o2: AudioInfo): Int {
        return compareValues(o1.inPoint, o2.inPoint)
    }
}
