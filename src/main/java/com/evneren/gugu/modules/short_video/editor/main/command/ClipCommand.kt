/*
 * Undo and redo steps for the clip track. Each step is a small value object, and its createInverse
 * builds the opposite step from the data it holds, so running a step and then its inverse gives
 * back the earlier state. The two list steps swap class over the same list, and add/update steps
 * turn into removals and back. The duration, move and seek steps swap their old and new values.
 * Every step here shows the picture-specific revert and resume toasts.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.resources.R
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.lib.device.AppContext

abstract class ClipCommand : EditCommand.EditStep() {
    override fun getRevertToast(): String {
        return AppContext.getApplication()
            .getString(R.string.short_video_editor_revert_toast_picture)
    }

    override fun getResumeToast(): String {
        return AppContext.getApplication()
            .getString(R.string.short_video_editor_resume_toast_picture)
    }

    class ClipListUpdate(val clipInfoList: List<VideoClipInfo>) : ClipCommand(),
        ClipListProvider {
        /**
         * The inverse keeps the same list reference, so any later change to that list is seen by
         * both steps.
         */
        override fun createInverse(): EditStep {
            return ClipInitUpdate(clipInfoList)
        }

        /**
         * Exposes the held list through ClipListProvider, so callers can read it as clips without
         * knowing which step type it is.
         */
        override val clips: List<VideoClipInfo>
            get() = clipInfoList
    }

    class ClipInitUpdate(val clipInfoList: List<VideoClipInfo>) : ClipCommand() {
        override fun createInverse(): EditStep {
            return ClipListUpdate(clipInfoList)
        }
    }

    class ClipUpdated(val clipInfo: VideoClipInfo) : ClipCommand() {
        override fun createInverse(): EditStep {
            return ClipRemoved(clipInfo)
        }
    }

    class ClipRemoved(val clipInfo: VideoClipInfo) : ClipCommand() {
        override fun createInverse(): EditStep {
            return ClipUpdated(clipInfo)
        }
    }

    /**
     * toIndex and id are written onto clipInfo, the value returned by copy(), not onto
     * originClipInfo itself.
     */
    class ClipAdded(originClipInfo: VideoClipInfo, toIndex: Int) : ClipCommand() {
        val clipInfo = originClipInfo.copy()
        private val originIndex: Int = originClipInfo._index

        init {
            clipInfo._index = toIndex
            clipInfo.id = 0
        }

        override fun createInverse(): EditStep {
            return ClipRemoved(clipInfo)
        }
    }

    class ClipDurationChanged(
        originClipInfo: VideoClipInfo,
        val trimIn: Long,
        val trimOut: Long
    ) : ClipCommand() {
        val clipInfo = originClipInfo.copy()
        /**
         * The clip's current inPoint/outPoint become the inverse's trim values, and trimIn/trimOut
         * are written into the inverse's clip. For example, a clip at 0..5000 trimmed to
         * 1000..4000 inverts to a clip at 1000..4000 with trims 0 and 5000.
         */
        override fun createInverse(): EditStep {
            val info = clipInfo.copy()
            val originId = info.inPoint
            val originOut = info.outPoint
            info.inPoint = trimIn
            info.outPoint = trimOut
            return ClipDurationChanged(info, originId, originOut)
        }
    }

    /**
     * The indices swap, so moving index 2 to 5 is undone by moving 5 to 2.
     */
    class ClipMoveAction(var from: Int, var to: Int) : ClipCommand() {
        override fun createInverse(): EditStep {
            return ClipMoveAction(to, from)
        }
    }

    /**
     * The constructor is private, so within the shown code only createInverse creates instances.
     * The inverse swaps the clip's _filePath with filePath.
     */
    class ClipSeeked private constructor(var clipInfo: VideoClipInfo, var filePath: String?) :
        ClipCommand() {
        override fun createInverse(): EditStep {
            val info = clipInfo.copy()
            val originFP = info._filePath
            info._filePath = filePath
            return ClipSeeked(info, originFP)
        }
    }
}
