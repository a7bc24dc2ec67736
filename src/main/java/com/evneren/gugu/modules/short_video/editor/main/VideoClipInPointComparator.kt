/*
 * Orders VideoClipInfo items by ascending inPoint through compareValues, so clips with equal
 * inPoints compare as equal.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo

/**
 * 视频片段按照inPoint排序
 */
internal class VideoClipInPointComparator : Comparator<VideoClipInfo> {
    override fun compare(o1: VideoClipInfo, o2: VideoClipInfo): Int {
        return compareValues(o1.inPoint, o2.inPoint)
    }
}
