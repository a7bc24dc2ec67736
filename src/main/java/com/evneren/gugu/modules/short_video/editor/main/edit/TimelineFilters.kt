/*
 * Replaces the timeline's video effects with the editor's filter list, sorted by inPoint, skipping
 * entries flagged _isTempData unless includeTempData is true.
 */
package com.evneren.gugu.modules.short_video.editor.main.edit

import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineWrapper

fun applyFilters(timelineWrapper: TimelineWrapper, includeTempData: Boolean) {
    timelineWrapper.clearVideoFxs()
    EditorState.instance.videoFilterList.filter { includeTempData || !it._isTempData }
        .sortedBy { it.inPoint }.forEach {
            val duration = it.outPoint - it.inPoint
            // Points scale by 1000; e.g. inPoint 1500 becomes 1500000.
            timelineWrapper.addVideoFx(
                it.inPoint * 1000L,
                duration * 1000L,
                it.filterUuid
            )?.zValue = 10000f
        }
}
