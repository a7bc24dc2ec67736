/*
 * Caption undo and redo steps that share the caption revert and resume toasts and a selection
 * flag. Inverses pair CaptionVoiceEdit with CaptionSplitEdit and send CaptionCopyEdit to
 * CaptionVoiceEdit, while style and time steps swap their before and after values. Steps that
 * carry shouldCallEditor set it back to true on themselves whenever their inverse is built.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.common.R
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionStyleData
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand.EditStep
import com.evneren.lib.device.AppContext

/**
 * The flag is handed to EditStep once at construction; getIsSelected and clearSelected then use
 * only the local copy. Only CaptionTimeEdit starts selected.
 */
sealed class CaptionEdit(private var selected : Boolean = false) : EditStep(shouldSelected = selected) {
    override fun getIsSelected(): Boolean {
        return selected
    }

    override fun clearSelected() {
        selected = false
    }

    override fun getRevertToast(): String {
        return AppContext.getApplication().getString(
            R.string.short_video_editor_revert_toast_caption)
    }

    override fun getResumeToast(): String {
        return AppContext.getApplication().getString(
            R.string.short_video_editor_resume_toast_caption)
    }

    class CaptionVoiceEdit(val caption: CaptionInfo,
                           private var styleData: CaptionStyleData? = null,
                           var voiceData: VoiceDataInfo? = null) : CaptionEdit() {
        /**
         * The inverse keeps the same caption, style and voice data, with shouldCallEditor at its
         * default of true.
         */
        override fun createInverse(): EditStep {
            return CaptionSplitEdit(
                caption,
                styleData = styleData,
                voiceData = voiceData
            )
        }
    }

    class CaptionCopyEdit(info: CaptionInfo, index: Int, cutPoint : Long) : CaptionEdit() {
        /**
         * The step works on a copy of the given caption, which the init block then changes into a
         * new entry.
         */
        val caption = info.copy()
        var shouldCallEditor = true
        var isTrimmed = false
        init {
            // The id is reset to 0, and the index is set one past the source index, e.g. source
            // index 2 gives 3.
            caption._id = 0
            caption._index = index + 1
            // The uuid is the current time in whole seconds as a string, and the voice uuid is
            // emptied.
            caption.captionUuid = (System.currentTimeMillis() / 1000).toString()
            caption.voiceUuid = ""
            // A copy that starts after cutPoint moves to start 1000 before it and keeps its
            // length, e.g. in 8000, out 10000, cut 5000 gives in 4000, out 6000, and sets
            // isTrimmed.
            if (caption.inPoint > cutPoint) {
                isTrimmed = true
                val duration = caption.outPoint - caption.inPoint
                caption.inPoint = cutPoint - 1000
                caption.outPoint = caption.inPoint + duration
            }
        }
        override fun createInverse(): EditStep {
            // The inverse carries only the caption, with no style or voice data.
            shouldCallEditor = true
            return CaptionVoiceEdit(
                caption
            )
        }
    }

    class CaptionSplitEdit(val caption: CaptionInfo,
                           var shouldCallEditor: Boolean = true,
                           var styleData: CaptionStyleData? = null,
                           var voiceData: VoiceDataInfo? = null) : CaptionEdit() {
        override fun createInverse(): EditStep {
            // The inverse passes voiceData on but drops styleData.
            shouldCallEditor = true
            return CaptionVoiceEdit(
                caption,
                voiceData = voiceData
            )
        }
    }

    class CaptionStyleEdit(val caption: CaptionInfo,
                           val originStyle:CaptionStyleData,
                           val targetStyle: CaptionStyleData) : CaptionEdit() {
        override fun createInverse(): EditStep {
            return CaptionStyleEdit(
                caption,
                targetStyle,
                originStyle
            )
        }
    }


    /**
     * 针对Caption的在播放器中开始结束时间做调整
     */
    class CaptionTimeEdit(val caption: CaptionInfo,
                          val inPoint:Long,
                          val outPoint:Long) : CaptionEdit(true) {

        /**
         * Both points are read from the caption at construction, so the step must be made before
         * the caption's times change; the inverse then restores those values.
         */
        private val originInPoint = caption.inPoint
        private val originOutPoint = caption.outPoint

        override fun createInverse(): EditStep {
            return CaptionTimeEdit(
                caption,
                originInPoint,
                originOutPoint
            )
        }

    }

}
