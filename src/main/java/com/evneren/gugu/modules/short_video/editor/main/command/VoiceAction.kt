/*
 * Undo and redo steps for voice tracks, each building its opposite from the data it holds. Adding
 * and removing flip into each other, and list update and restore share one list. The selection,
 * range, trim and fade steps swap their old and new values. A removed voice keeps its start time
 * and related caption, so adding it back can restore both. Volume and start changes are plain
 * EditCommand objects with no inverse.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.resources.R
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.lib.device.AppContext

abstract class VoiceAction : EditCommand.EditStep() {
    override fun getRevertToast(): String {
        return AppContext.getApplication()
            .getString(R.string.short_video_editor_revert_toast_voice)
    }

    override fun getResumeToast(): String {
        return AppContext.getApplication()
            .getString(R.string.short_video_editor_resume_toast_voice)
    }

    /**
     * Keeps relateCaptionInfo, which may be null, so the VoiceAdded inverse can bring the linked
     * caption back with the voice.
     */
    class VoiceRemoved(
        var voiceDataInfo: VoiceDataInfo,
        var inPoint: Long,
        var relateCaptionInfo: CaptionInfo?
    ) : VoiceAction() {
        override fun createInverse(): EditStep {
            return VoiceAdded(voiceDataInfo, inPoint, relateCaptionInfo)
        }
    }

    class VoiceListUpdate(var voiceList: List<VoiceDataInfo>) : VoiceAction() {
        override fun createInverse(): EditStep {
            return VoiceListRestore(voiceList)
        }
    }

    class VoiceListRestore(var voiceList: List<VoiceDataInfo>) : VoiceAction() {
        override fun createInverse(): EditStep {
            return VoiceListUpdate(voiceList)
        }
    }

    class VoiceAdded(
        var voiceDataInfo: VoiceDataInfo,
        val inPoint: Long,
        var relateCaptionInfo: CaptionInfo?
    ) :
        VoiceAction() {
        /**
         * Used when no separate start time is given. The -1 makes createInverse rely on the
         * voice's own inPoint.
         */
        constructor(voiceDataInfo: VoiceDataInfo, relateCaptionInfo: CaptionInfo?) : this(
            voiceDataInfo,
            -1,
            relateCaptionInfo
        )

        /**
         * Uses the voice's inPoint when it is zero or more. For example, an inPoint of 1500 gives
         * 1500, while -1 falls back to the stored inPoint, which is itself -1 if the secondary
         * constructor was used.
         */
        override fun createInverse(): EditStep {
            return VoiceRemoved(
                voiceDataInfo,
                if (voiceDataInfo.inPoint >= 0) voiceDataInfo.inPoint else inPoint,
                relateCaptionInfo
            )
        }
    }

    class VoiceSelected(
        var originVoice: VoiceDataInfo,
        var replaceVoice: VoiceDataInfo
    ) : VoiceAction() {
        override fun createInverse(): EditStep {
            return VoiceSelected(replaceVoice, originVoice)
        }
    }

    class VoiceRangeAction(
        val voiceDataInfo: VoiceDataInfo,
        private val originInPoint: Long,
        private val originOutPoint: Long,
        val inPoint: Long,
        val outPoint: Long
    ) : VoiceAction() {
        /**
         * The original and target ranges swap: moving 0..3000 to 1000..4000 is undone by moving
         * 1000..4000 to 0..3000.
         */
        override fun createInverse(): EditStep {
            return VoiceRangeAction(
                voiceDataInfo = voiceDataInfo,
                originInPoint = inPoint,
                originOutPoint = outPoint,
                inPoint = originInPoint,
                outPoint = originOutPoint
            )
        }
    }

    class TrimVoiceCommand(
        val voiceDataInfo: VoiceDataInfo,
        private val originTrimIn: Long,
        val trimIn: Long,
        val originDuration: Long
    ) : VoiceAction() {
        /**
         * trimIn and originTrimIn swap while originDuration carries over unchanged, so a trim from
         * 0 to 500 inverts to a trim from 500 to 0.
         */
        override fun createInverse(): EditStep {
            return TrimVoiceCommand(voiceDataInfo, trimIn, originTrimIn, originDuration)
        }
    }

    class SetVoiceFadeCommand(
        val voiceDataInfo: VoiceDataInfo,
        private val fromVolume: Float,
        val toVolume: Float
    ) : VoiceAction() {
        /**
         * The two volumes swap, so a fade from 1.0 to 0.2 inverts to one from 0.2 to 1.0.
         */
        override fun createInverse(): EditStep {
            return SetVoiceFadeCommand(voiceDataInfo, toVolume, fromVolume)
        }
    }

    /**
     * Extends EditCommand directly, so it has no inverse or recordable flag, only the refresh
     * flag, which defaults to true.
     */
    class SetVoiceVolumeCommand(val voiceDataInfo: VoiceDataInfo, val volume: Float) :
        EditCommand()

    class SetVoiceStartCommand(val voiceDataInfo: VoiceDataInfo, val trimIn: Long) :
        EditCommand()
}
