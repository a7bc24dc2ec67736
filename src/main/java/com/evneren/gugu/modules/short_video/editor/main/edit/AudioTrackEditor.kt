/*
 * Keeps the audio entries of the shared editor state and the clips of one timeline audio track in
 * step. Each change edits the AudioInfo records, then rebuildTrack clears the track and re-adds
 * one clip per entry in list order. That rebuild keeps a list position equal to a clip index,
 * which setRange, trimAudio and setVolume rely on. Record times are multiplied by 1000 for the
 * track, and the neighbour searches return values in track units.
 */
package com.evneren.gugu.modules.short_video.editor.main.edit

import com.evneren.gugu.common.R
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.store.AudioList
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.lib.base.ToastUtils
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import kotlin.math.max
import kotlin.math.min

class AudioTrackEditor(private val timeline: NvsTimeline) {
    private val infoListLazy: AudioList by lazy {
        EditorState.instance.audioList
    }
    /**
     * Lazy caches a null result too, so if no audio track exists on first use, every call on this
     * instance fails with the error toast.
     */
    private val trackLazy: NvsAudioTrack? by lazy {
        TimelineManager.ensureAudioTrack(timeline)
    }

    /**
     * 已有入点和出点的音频按原位置插入，否则从 time 开始加到音轨
     */
    fun addAudio(info: AudioInfo, time: Long): Boolean {
        if (trackLazy == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return false
        }

        // An already placed record goes back at its stored _index, with no overlap clamping.
        if (info.inPoint >= 0 && info.outPoint >= 0) {
            infoListLazy.insert(info, info._index)
            rebuildTrack()
            return true
        }

        val duration = info.trimOut - info.trimIn
        if (duration <= 0) {
            return false
        }
        val inPoint = time * 1000L

        val nextStartTime = findNextClipStart(inPoint, -1)
        var outPoint = (time + duration) * 1000
        // Ends the clip where the next one starts. Example: time 2000, trimIn 0 and trimOut 5000
        // give an out point of 7,000,000; a clip starting at 6,000,000 cuts it there, so outPoint
        // becomes 6000 and trimOut 4000.
        if (nextStartTime <= outPoint && nextStartTime != -1L) {
            outPoint = nextStartTime
        }

        info.inPoint = time
        info.outPoint = outPoint / 1000
        info.trimIn = if (info.trimIn > 0) info.trimIn else 0L
        info.trimOut = info.trimIn + info.outPoint - info.inPoint

        info._index = trackLazy!!.clipCount - 1
        // A null clip aborts before the list changes; a clip that is added is replaced again when
        // rebuildTrack clears the track.
        val clip = trackLazy!!.addClip(info._filePath, inPoint, info.trimIn * 1000, info.trimOut * 1000)
        if (clip == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return false
        }
        info._index = trackLazy!!.clipCount - 1
        // Gain is volume times 0.08, so a volume of 12.5 gives a gain of 1.0.
        clip.setVolumeGain(info.volume * 0.08f, info.volume * 0.08f)

        // 按入点插入到列表对应位置
        val insertIndex = findInsertIndex(info)
        infoListLazy.insert(info,insertIndex)
        rebuildTrack()
        return true
    }

    private fun findInsertIndex(info: AudioInfo): Int {
        // Returns the position of the first entry that starts later, or -1 when none does; entries
        // with an equal in point keep the new entry after them.
        for ((index, audioInfo) in infoListLazy.items.withIndex()) {
            if (info.inPoint < audioInfo.inPoint) {
                return index
            }
        }
        return -1
    }

    fun removeAudio(info: AudioInfo): Boolean {
        val index = infoListLazy.indexOf(info)
        if (index < 0) {
            return false
        }
        infoListLazy.removeAt(index)
        rebuildTrack()
        return true
    }

    fun setRange(info: AudioInfo, start: Long, end: Long): Boolean {
        if (trackLazy == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return false
        }

        val index = infoListLazy.indexOf(info)
        if (index < 0 || index >= trackLazy!!.clipCount) {
            return false
        }
        // This entry's own clip is excluded, so it never limits itself.
        val prevEndTime = findPrevClipEnd(end * 1000, index)
        val nextStartTime = findNextClipStart(start * 1000, index)
        // When there is no neighbour the search yields -1, and -1 / 1000 is 0 in Long division.
        // Example: start 3000 with a previous clip ending at 3,500,000 moves the start to 3500.
        info.inPoint = max(start, prevEndTime / 1000)
        info.outPoint = if (nextStartTime < 0) {
            end
        } else {
            min(end, nextStartTime / 1000)
        }
        // trimIn stays fixed, so the length of the source window follows the clamped range.
        info.trimOut = info.trimIn + info.outPoint - info.inPoint

        rebuildTrack()
        return true
    }

    fun trimAudio(
        info: AudioInfo,
        trimIn: Long,
        fitToDuration: Boolean = false,
        length: Long = -1L
    ): Boolean {
        if (trackLazy == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return false
        }

        val index = infoListLazy.indexOf(info)
        if (index < 0 || index >= trackLazy!!.clipCount) {
            return false
        }
        info.trimIn = trimIn
        if (length > 0) {
            info.outPoint = info.inPoint + length
        }
        // Caps the out point at what remains of the source. Example: inPoint 1000, duration 8000
        // and trimIn 3000 allow an out point of at most 6000.
        if (fitToDuration) {
            val duration = info.duration
            info.outPoint = min(info.outPoint, info.inPoint + duration - trimIn)
        }
        setRange(info, info.inPoint, info.outPoint)
        return true
    }

    fun setVolume(info: AudioInfo, volume: Float): Boolean {
        if (trackLazy == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return false
        }

        val index = infoListLazy.indexOf(info)
        if (index < 0 || index >= trackLazy!!.clipCount) {
            return false
        }
        // Updates the live clip without a rebuild; the stored volume is reused by later rebuilds.
        val clip = trackLazy!!.getClipByIndex(index)
        clip.setVolumeGain(volume * 0.08f, volume * 0.08f)
        info.volume = volume
        return true
    }

    /**
     * 检查时间点之后最近的clip
     */
    private fun findNextClipStart(time: Long, exclude: Int): Long {
        if (trackLazy == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return -1
        }

        val startTimeList = ArrayList<Long>()
        // Returns the smallest start strictly after time, or -1 when there is none or no track.
        for (index in 0 until trackLazy!!.clipCount) {
            if (index == exclude) {
                continue
            }
            val clip = trackLazy!!.getClipByIndex(index)
            if (clip == null || clip.inPoint <= time) {
                continue
            }
            startTimeList.add(clip.inPoint)
        }
        if (startTimeList.size > 0) {
            startTimeList.sort()
            return startTimeList[0]
        }
        return -1
    }

    /**
     * 检查时间点之前最近的clip
     */
    private fun findPrevClipEnd(time: Long, exclude: Int): Long {
        if (trackLazy == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return -1
        }

        val endTimeList = ArrayList<Long>()
        // Returns the largest end strictly before time, or -1.
        for (index in 0 until trackLazy!!.clipCount) {
            if (index == exclude) {
                continue
            }
            val clip = trackLazy!!.getClipByIndex(index)
            if (clip == null || clip.outPoint >= time) {
                continue
            }
            endTimeList.add(clip.outPoint)
        }
        if (endTimeList.size > 0) {
            endTimeList.sort()
            return endTimeList[endTimeList.size - 1]
        }
        return -1
    }

    private fun rebuildTrack() {
        if (trackLazy == null) {
            ToastUtils.showResId(R.string.short_video_editor_error)
            return
        }

        // Clearing first drops clips that are not in the list and lets each clip index match its
        // entry, which is written back to _index.
        trackLazy!!.removeAllClips()
        val count = infoListLazy.items.size
        for (index in 0 until count) {
            val info = infoListLazy.get(index)
            info._index = index
            val clip = trackLazy!!.addClip(
                info._filePath,
                info.inPoint * 1000L,
                info.trimIn * 1000,
                info.trimOut * 1000
            )
            clip?.setVolumeGain(info.volume * 0.08f, info.volume * 0.08f)
        }
    }

    companion object
}
