/*
 * Sticker undo and redo steps that share the sticker toasts, a canRecord flag and a fixed
 * shouldUpdateEditor flag, both of which go to EditStep at construction. isRecordable reads the
 * local canRecord, which clearRecordable sets to false. EmptyStickerEdit, StickerNoopEdit,
 * DynamicStickerEdit and StickerMarkEdit pass false for both flags and return themselves as their
 * inverse. The other steps pair up: batch edit with batch revert, copy with paste and delete with
 * select, while replace and time steps swap their values.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.common.R
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand.EditStep
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectInfo
import com.evneren.gugu.modules.short_video.editor.sticker.dynamic.EffectType
import com.evneren.lib.device.AppContext

sealed class StickerEdit(var canRecord : Boolean = true, private val shouldUpdateEditor: Boolean = true) : EditStep(canRecord, shouldUpdateEditor) {

    override fun isRecordable(): Boolean {
        return canRecord
    }

    override fun clearRecordable() {
        canRecord = false
    }

    override fun getShouldUpdateEditorFlag(): Boolean {
        return shouldUpdateEditor
    }

    override fun getRevertToast(): String {
        return AppContext.getApplication().getString(
            R.string.short_video_editor_revert_toast_sticker)
    }

    override fun getResumeToast(): String {
        return AppContext.getApplication().getString(
            R.string.short_video_editor_resume_toast_sticker)
    }

    class StickerBatchEdit(val stickers : List<StickerInfo>, var shouldCallEditor: Boolean = true,var selectedSticker: StickerInfo? = null) : StickerEdit() {
        override fun createInverse(): EditStep {
            // Before the revert is built, this instance resets its own call flag and selection.
            // The inverse carries only the sticker list.
            shouldCallEditor = true
            selectedSticker = null
            return StickerBatchRevert(
                stickers
            )
        }
    }

    class StickerBatchRevert(val stickers : List<StickerInfo>) : StickerEdit() {
        override fun createInverse(): EditStep {
            // The rebuilt batch edit uses the defaults: shouldCallEditor true and no selected
            // sticker.
            return StickerBatchEdit(
                stickers
            )
        }
    }

    class EmptyStickerEdit : StickerEdit(false, false) {
        override fun createInverse(): EditStep {
            return this
        }
    }

    class StickerCopyEdit(val sticker: StickerInfo, var isCopy : Boolean = false) : StickerEdit() {
        override fun createInverse(): EditStep {
            // isCopy is not passed on to the paste step.
            return StickerPasteEdit(
                sticker
            )
        }

    }

    class StickerNoopEdit : StickerEdit(false, false) {
        override fun createInverse(): EditStep {
            return this
        }
    }

    class StickerPasteEdit(val sticker: StickerInfo) : StickerEdit() {
        override fun createInverse(): EditStep {
            return StickerCopyEdit(
                sticker
            )
        }

    }

    //此Edit 的createInverse为其自身
    class DynamicStickerEdit(var dynamicSticker: EffectInfo,val dynamicConfig: EffectType) : StickerEdit(false, false) {
        override fun createInverse(): EditStep {
            return this
        }
    }

    class StickerMarkEdit(val sticker: StickerInfo) : StickerEdit(false, false) {
        override fun createInverse(): EditStep {
            return this
        }
    }

    /**
     * shouldCallEditor starts false, but the inverse is always built with true. The selection is
     * not passed on, so an inverse never starts selected.
     */
    class StickerReplaceEdit(val originSticker: StickerInfo,val targetSticker: StickerInfo,private var shouldCallEditor: Boolean = false,private var selected: Boolean = false) : StickerEdit() {
        override fun createInverse(): EditStep {
            shouldCallEditor = true
            return StickerReplaceEdit(
                targetSticker,
                originSticker,
                shouldCallEditor = shouldCallEditor
            )
        }

        override fun getIsSelected(): Boolean {
            return selected
        }

        override fun clearSelected() {
            selected = false
        }
    }

    class StickerDeleteEdit(val sticker: StickerInfo) : StickerEdit() {
        override fun createInverse(): EditStep {
            return StickerSelectEdit(
                sticker
            )
        }
    }

    class StickerSelectEdit(val sticker: StickerInfo) : StickerEdit() {
        override fun createInverse(): EditStep {
            return StickerDeleteEdit(
                sticker
            )
        }
    }

    /**
     * 针对StickerInfo的在播放器中开始结束时间做调整
     */
    class StickerTimeEdit(val sticker: StickerInfo, val inPoint:Long, val outPoint:Long) : StickerEdit() {

        /**
         * Both points are captured at construction, so the step must be made before the sticker's
         * times change; the inverse then restores them.
         */
        private val originInPoint = sticker.inPoint
        private val originOutPoint = sticker.outPoint

        override fun createInverse(): EditStep {
            return StickerTimeEdit(
                sticker,
                originInPoint,
                originOutPoint
            )
        }

    }
}
