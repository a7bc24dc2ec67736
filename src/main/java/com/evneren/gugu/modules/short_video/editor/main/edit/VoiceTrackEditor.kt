/*
 * Keeps voice-over recordings on the timeline's second audio track in step with the voiceList from
 * EditorState. The list drives the track: rebuildTrack clears it and re-adds every item in list
 * order, so list position and clip index match after each rebuild. addVoice either reinserts an
 * already placed item or places a new recording at a position and stops it at the next clip.
 * resizeVoice and setTrim clamp against neighbouring clips found by scanning the track. Points are
 * multiplied by 1000 for track calls, and gain is set to 0.08 times the item volume.
 */
package com.evneren.gugu.modules.short_video.editor.main.edit

import com.evneren.gugu.common.R
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.AppContext
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline

class VoiceTrackEditor(private val timeline: NvsTimeline) {
    val voiceStore by lazy { EditorState.instance.voiceList }

    //声音轨用于添加配音录音
    private val audioTrack: NvsAudioTrack? by lazy {
        // Resolved once on first use; if null, each track operation shows an error toast and
        // fails.
        TimelineManager.ensureSecondAudioTrack(
            timeline
        )
    }

    /**
     * Number appended to the default name of each recording placed by addVoice.
     */
    @JvmField
    var nameIndex: Int = 1

    fun addVoice(info: VoiceDataInfo, position: Long): Boolean {
        if (audioTrack == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return false
        }
        // An item with both points non-negative is inserted at its stored _index, and the track is
        // rebuilt from the list.
        if (info.inPoint >= 0 && info.outPoint >= 0) {
            voiceStore.insert(info, info._index)
            rebuildTrack()
        } else {
            val duration = info.trimOut - info.trimIn
            if (duration <= 0)
                return false
            val trackInPoint = position * 1000
            // E.g. position 1000, duration 3000 and a next clip starting at 2,500,000 give
            // outPoint 2500 and trimOut trimIn + 1500.
            val nextInPoint = findNextInPoint(trackInPoint, -1)
            val trackOutPoint =
                (position + duration) * 1000
            val newOutPoint =
                if (nextInPoint > trackOutPoint || nextInPoint == -1L) trackOutPoint else nextInPoint
            info.inPoint = position
            info.outPoint = newOutPoint / 1000
            info.trimIn = if (info.trimIn > 0) info.trimIn else 0
            info.trimOut = info.trimIn + info.outPoint - info.inPoint
            val clip = audioTrack!!.addClip(
                info._filePath,
                trackInPoint,
                info.trimIn * 1000, info.trimOut * 1000
            )
            info._index = audioTrack!!.clipCount - 1
            clip.setVolumeGain(0.08f * info.volume, 0.08f * info.volume)
            // The list entry goes before the first item that starts later.
            val index = findInsertIndex(info)
            info._name =
                AppContext.getApplication().getString(R.string.short_video_editor_voice_name) + nameIndex
            nameIndex++
            voiceStore.insert(info, index)
        }
        return true
    }

    /**
     * Returns -1 when no item starts later, including on an empty list.
     */
    private fun findInsertIndex(info: VoiceDataInfo): Int {
        var i = 0
        for (item in voiceStore.items) {
            if (info.inPoint < item.inPoint)
                return i
            ++i
        }
        return -1
    }

    fun removeVoice(info: VoiceDataInfo): Boolean {
        val index = voiceStore.indexOf(info)
        if (index < 0)
            return false
        // Rebuilding after the removal renumbers the remaining items' _index.
        voiceStore.removeAt(index)
        rebuildTrack()
        return true
    }

    fun resizeVoice(info: VoiceDataInfo, newInPoint: Long, newOutPoint: Long): Boolean {
        if (audioTrack == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return false
        }
        val index = voiceStore.indexOf(info)
        // The list index is used as the track clip index, and rebuildTrack keeps the two aligned.
        if (index < 0 || index >= audioTrack!!.clipCount)
            return false
        // The start is raised to the latest end of another clip ending before newOutPoint; a -1
        // result divides to 0, so the start is at least 0.
        val newInPoint2 = findPrevOutPoint(newOutPoint * 1000, index).let {
            maxOf(
                newInPoint,
                it / 1000
            )
        }
        // The end is lowered to the earliest start of another clip after newInPoint; e.g.
        // newOutPoint 5000 with a neighbour at 4,000,000 gives 4000.
        val newOutPoint2 = findNextInPoint(newInPoint * 1000, index).let {
            if (it < 0) newOutPoint else minOf(
                newOutPoint,
                it / 1000
            )
        }
        info.inPoint = newInPoint2
        info.outPoint = newOutPoint2
        info.trimOut = info.trimIn + newOutPoint2 - newInPoint2
        rebuildTrack()
        return true
    }

    fun setTrim(
        info: VoiceDataInfo,
        trimIn: Long,
        clampToDuration: Boolean = false,
        length: Long = -1
    ): Boolean {
        if (audioTrack == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return false
        }
        val index = voiceStore.indexOf(info)
        if (index < 0 || index >= audioTrack!!.clipCount)
            return false
        info.apply {
            this.trimIn = trimIn
            // With clampToDuration, the end stays within the source left after trimIn; e.g.
            // duration 6000, trimIn 2000 and inPoint 1000 cap outPoint at 5000.
            if (length > 0)
                outPoint = inPoint + length
            if (clampToDuration)
                outPoint = minOf(outPoint, inPoint + info.duration - trimIn)
        }
        // resizeVoice then clamps against neighbours, recomputes trimOut from the new trimIn and
        // rebuilds the track.
        resizeVoice(info, info.inPoint, info.outPoint)
        return true
    }

    fun setVolume(info: VoiceDataInfo, volume: Float): Boolean {
        if (audioTrack == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return false
        }
        val index = voiceStore.indexOf(info)
        if (index < 0 || index >= audioTrack!!.clipCount)
            return false
        // Gain changes on the existing clip, so the track is not rebuilt.
        audioTrack!!.getClipByIndex(index).apply {
            setVolumeGain(0.08f * volume, 0.08f * volume)
        }
        info.volume = volume
        return true
    }

    /**
     * Smallest clip inPoint strictly after time, skipping clip exclude (-1 skips none); -1 when
     * none exists.
     */
    private fun findNextInPoint(time: Long, exclude: Int): Long {
        if (audioTrack == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return -1
        }
        val points = ArrayList<Long>()
        for (i in 0 until audioTrack!!.clipCount) {
            if (i == exclude) continue
            val c = audioTrack!!.getClipByIndex(i)
            if (c != null && c.inPoint > time)
                points.add(c.inPoint)
        }
        return if (points.size > 0) {
            points.sort()
            points[0]
        } else {
            -1
        }
    }

    /**
     * Largest clip outPoint strictly before time, with the same exclusion and the same -1 result.
     */
    private fun findPrevOutPoint(time: Long, exclude: Int): Long {
        if (audioTrack == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return -1
        }
        val points = ArrayList<Long>()
        for (i in 0 until audioTrack!!.clipCount) {
            if (i == exclude) continue
            val c = audioTrack!!.getClipByIndex(i)
            if (c != null && c.outPoint < time)
                points.add(c.outPoint)
        }
        return if (points.size > 0) {
            points.sort()
            points[points.size - 1]
        } else {
            -1
        }
    }

    fun rebuildTrack() {
        if (audioTrack == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return
        }
        audioTrack!!.removeAllClips()
        for (i in 0 until voiceStore.items.size) {
            val item = voiceStore[i]
            // This renumbering lets the other methods treat list indices as clip indices.
            item._index = i
            val clip = audioTrack!!.addClip(
                item._filePath,
                item.inPoint * 1000, item.trimIn * 1000, item.trimOut * 1000
            )
            if (clip != null)
                clip.setVolumeGain(0.08f * item.volume, 0.08f * item.volume)
        }
    }

    companion object
}
