/*
 * Keeps the video track of an NvsTimeline in step with the shared ClipList from EditorState. Each
 * insert or remove changes the track and the list at the same index, then syncs the list with the
 * track and reapplies transitions. A clip whose outPoint is not after its inPoint gets a length of
 * 2000 list units, which timeBase scales into track units. rebuildTimeline recreates the whole
 * track from the list.
 */
package com.evneren.gugu.modules.short_video.editor.main.edit

import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.modules.short_video.editor.main.store.ClipList
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack

class VideoClipEditor(val timeline: NvsTimeline) {
    private val timeBase = 1000

    val clipStore: ClipList by lazy { EditorState.instance.clipList }

    val videoTrack: NvsVideoTrack by lazy { TimelineManager.ensureVideoTrack(timeline) }

    /**
     * A negative index appends to the end; otherwise the track clip and the list entry are both
     * placed at index, so their positions stay aligned.
     */
    fun insertClip(info: VideoClipInfo, index: Int = -1, silent: Boolean = false) {
        var duration = info.outPoint - info.inPoint
        if (duration <= 0) {
            duration = 2000
        }
        val clip = if (index >= 0) {
            videoTrack.insertClip(
                info._filePath,
                timeline.duration,
                timeline.duration + duration * timeBase,
                index
            )
        } else
            videoTrack.appendClip(
                info._filePath,
                timeline.duration,
                timeline.duration + duration * timeBase
            )
        clip.imageMotionAnimationEnabled = false
        if (index < 0)
            clipStore.items.add(info)
        else
            clipStore.items.add(index, info)
        clipStore.syncWithTrack(videoTrack)
        // With silent set, transitions are not reapplied until refreshTransitions runs.
        if (!silent)
            refreshTransitions()
    }


    fun removeClip(index: Int): Boolean {
        if (index >= videoTrack.clipCount)
            return false
        videoTrack.removeClip(index, false)
        clipStore.removeAt(index)
        clipStore.syncWithTrack(videoTrack)
        refreshTransitions()
        return true
    }

    fun refreshTransitions() {
        var i = 0;
        for (item in clipStore.items) {
            if (i == clipStore.size() - 1)   // 最后一片无转场
                item.transition = TransitionInfo.nullTransition();
            // Every clip passes through setTransition, which skips the final index, so with three
            // clips only indices 0 and 1 reach the track.
            setTransition(i++, item.transition ?: TransitionInfo.nullTransition())
        }
    }

    fun setTransition(index: Int, info: TransitionInfo): Boolean {
        // Transition index joins clip index and clip index + 1; a refused call leaves both the
        // track and the list unchanged.
        if (index < 0 || index >= videoTrack.clipCount - 1 || info._isEmpty)
            return false
        videoTrack.setPackagedTransition(index, info.uuid)
        clipStore[index].transition = info
        return true
    }

    /**
     * 根据视频列表重新构建时间线，只处理视频轨道，不处理其它轨道，根据视频片段长度显示时间
     */
    fun rebuildTimeline() {
        videoTrack.removeAllClips()
        for (item in clipStore.items) {
            var duration = item.outPoint - item.inPoint
            if (duration <= 0) {
                duration = 2000
            }
            val clip = videoTrack.appendClip(
                item._filePath,
                timeline.duration,
                timeline.duration + duration * timeBase
            )
            clip.imageMotionAnimationEnabled = false
        }
        refreshTransitions()
    }
}
