/*
 * Orders VoiceDataInfo items by ascending inPoint, in the same way as the audio and video clip
 * comparators.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo

/**
 * 按照inPoint排序
 */
internal class VoiceInPointComparator : Comparator<VoiceDataInfo> {
    override fun compare(o1: VoiceDataInfo, o2: VoiceDataInfo): Int {
        return compareValues(o1.inPoint, o2.inPoint)
    }
}
