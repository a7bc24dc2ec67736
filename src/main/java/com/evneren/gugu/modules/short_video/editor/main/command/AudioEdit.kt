/*
 * Audio undo and redo steps, each holding enough state for createInverse to build the step that
 * reverses it, mostly by swapping the before and after values it carries. Every AudioEdit subclass
 * shares the music revert and resume toast strings, read from the application context when asked.
 * AudioVolumeState and AudioTrimState are nested here but extend EditCommand rather than
 * AudioEdit, so they carry a value with no inverse or toast.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.common.R
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand.EditStep
import com.evneren.lib.device.AppContext

sealed class AudioEdit : EditStep(){
    override fun getRevertToast(): String {
        return AppContext.getApplication().getString(
            R.string.short_video_editor_revert_toast_music)
    }

    override fun getResumeToast(): String {
        return AppContext.getApplication().getString(
            R.string.short_video_editor_resume_toast_music)
    }

    /**
     * The inverse is an AudioInPointRevert that keeps this in-point as its fallback.
     */
    class AudioInPointEdit(var audio: AudioInfo, var inPoint: Long) : AudioEdit() {
        override fun createInverse(): EditStep {
            return AudioInPointRevert(
                audio,
                inPoint
            )
        }
    }

    class AudioInPointRevert(var audio: AudioInfo, private var defaultInPoint: Long = -1) : AudioEdit() {
        override fun createInverse(): EditStep {
            // The audio's current in-point is read when the inverse is built, not when this step
            // was made; a negative value falls back to defaultInPoint, e.g. audio.inPoint -1 with
            // default 3000 gives an edit to 3000.
            val inPoint = if ( audio.inPoint >= 0 ) audio.inPoint else defaultInPoint
            return AudioInPointEdit(
                audio,
                inPoint
            )
        }
    }

    class AudioTrimEdit(
        val audio: AudioInfo, private val originInPoint: Long, private val originOutPoint: Long,
        val inPoint: Long, val outPoint: Long
    ) : AudioEdit() {
        /**
         * The origin and target pairs trade places, so Trim(a, 0, 5000, 1000, 4000) inverts to
         * Trim(a, 1000, 4000, 0, 5000), and inverting twice restores the first values.
         */
        override fun createInverse(): EditStep {
            return AudioTrimEdit(
                audio,
                inPoint,
                outPoint,
                originInPoint,
                originOutPoint
            )
        }
    }

    class AudioDurationEdit(
        val audio: AudioInfo, private val originTrimIn: Long, val trimIn: Long, val originDuration: Long
    ) : AudioEdit() {

        /**
         * Only trimIn and originTrimIn swap; originDuration passes through unchanged in both
         * directions.
         */
        override fun createInverse(): EditStep {
            return AudioDurationEdit(
                audio,
                trimIn,
                originTrimIn,
                originDuration
            )
        }
    }

    class AudioVolumeEdit(val audio: AudioInfo, private val fromVolume: Float, val toVolume: Float) : AudioEdit() {

        /**
         * A change from 0.5 to 1.0 inverts to a change from 1.0 to 0.5.
         */
        override fun createInverse(): EditStep {
            return AudioVolumeEdit(
                audio,
                toVolume,
                fromVolume
            )
        }

    }

    class AudioVolumeState(val audio: AudioInfo, val volume: Float) : EditCommand() {
    }

    class AudioTrimState(val audio: AudioInfo, val trimIn: Long) : EditCommand() {
    }

    class AudioReplaceEdit(var originClip: AudioInfo, var replaceClip: AudioInfo) : AudioEdit() {
        /**
         * The two clips swap, so undo and redo alternate between them.
         */
        override fun createInverse(): EditStep {
            return AudioReplaceEdit(
                replaceClip,
                originClip
            )
        }
    }
}
