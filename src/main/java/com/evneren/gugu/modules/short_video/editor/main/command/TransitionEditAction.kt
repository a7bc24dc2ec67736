/*
 * Transition steps come in two kinds. TransitionEdit and TransitionListEdit can be undone: the
 * first reads the editor's current clip list to build its inverse, and the second swaps its new
 * and original per-index lists. The other classes are plain EditCommand objects, with no inverse,
 * recordable flag or toast.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.resources.R
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.lib.device.AppContext

abstract class TransitionEditAction : EditCommand.EditStep() {
    override fun getRevertToast(): String {
        return AppContext.getApplication()
            .getString(R.string.short_video_editor_revert_toast_transition)
    }

    override fun getResumeToast(): String {
        return AppContext.getApplication()
            .getString(R.string.short_video_editor_resume_toast_transition)
    }

    class TransitionEdit private constructor(
        var index: Int,
        var transitionInfo: TransitionInfo
    ) : TransitionEditAction() {
        /**
         * Runs only when createInverse first reads value, so it captures the clip's transition at
         * that moment rather than at construction. The result is then cached. It throws if index
         * is out of range or if that clip has no transition.
         */
        private val transitionLazy = lazy {
            EditorState.instance.clipList[index].transition!!.copy()
        }

        override fun createInverse(): EditStep {
            return TransitionEdit(index, transitionLazy.value)
        }
    }

    class TransitionListEdit(
        var transitionInfoList: List<Pair<Int, TransitionInfo>>,
        private val originTransitionInfo: List<Pair<Int, TransitionInfo>>,
        var shouldCallEditor: Boolean = true
    ) : TransitionEditAction() {
        override fun createInverse(): EditStep {
            // This sets the flag on the current step, not on the returned one. The returned
            // inverse gets the default true.
            shouldCallEditor = true
            return TransitionListEdit(originTransitionInfo, transitionInfoList)
        }
    }

    /**
     * Extends EditCommand directly, so it has no inverse and carries only the refresh flag, which
     * defaults to true.
     */
    class TransitionChanged(
        var index: Int,
        var transitionInfo: TransitionInfo
    ) : EditCommand()

    class TransitionApplyAll(
        var transitionInfoList: List<Pair<Int, TransitionInfo>>
    ) : EditCommand()

    class TransitionReset : EditCommand()
    class TransitionDone : EditCommand()
    class TransitionIndexed(val index: Int) : EditCommand()

}
