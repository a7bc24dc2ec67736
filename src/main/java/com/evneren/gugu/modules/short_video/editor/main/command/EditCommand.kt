/*
 * Base types for editor commands. EditCommand only records whether the editor should refresh, and
 * EditStep adds the flags and the inversion hook that undoable steps need. Callers get the undo or
 * redo counterpart through inverse(), which defers to each subclass's createInverse, and read
 * toast text from app resources.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.resources.R
import com.evneren.lib.device.AppContext

open class EditCommand(private val shouldUpdateEditor: Boolean = true) {
    private var selected = false
    open fun getShouldUpdateEditorFlag() = shouldUpdateEditor
    open fun getIsSelected(): Boolean = selected
    open fun clearSelected() {
        selected = false
    }

    /**
     * By default a step is recordable, refreshes the editor, is unselected and records a draft.
     * Subclasses pass their own values by position.
     */
    abstract class EditStep(
        private var canRecord: Boolean = true,
        private val shouldUpdateEditor: Boolean = true,
        private var shouldSelected: Boolean = false,
        var shouldRecordDraft: Boolean = true
    ) : EditCommand(shouldUpdateEditor) {

        var dirty = false
        var restored = false
        /** Whether running the step re-applies stickers, captions and filters afterwards. */
        var updateEditor = shouldUpdateEditor
        open fun isRecordable() = canRecord
        open fun clearRecordable() {
            canRecord = false
        }

        /**
         * Returns the mutable updateEditor rather than the constructor value, so changing it after
         * construction takes effect.
         */
        override fun getShouldUpdateEditorFlag() = updateEditor
        override fun getIsSelected(): Boolean = shouldSelected
        override fun clearSelected() {
            shouldSelected = false
        }

        fun inverse(): EditStep = createInverse()
        protected abstract fun createInverse(): EditStep
        open fun getRevertToast(): String = AppContext.getApplication()
            .getString(
                R.string.short_video_editor_revert_toast_common
            )

        open fun getResumeToast(): String = AppContext.getApplication()
            .getString(R.string.short_video_editor_resume_toast_common)
    }

    /**
     * Its inverse is itself, so undoing or redoing it always yields the same no-op object.
     */
    object NoEdit : EditStep() {
        override fun createInverse(): EditStep {
            return this
        }
    }

}
