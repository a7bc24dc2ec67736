/*
 * Undo and redo steps for video filters, built to be recordable and to refresh the editor. The
 * list steps flip between Update and Restore over the same list, and the selection step swaps its
 * before and after filters. Each shows the filter-specific revert and resume toasts.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.resources.R
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.lib.device.AppContext

abstract class FilterCommand(shouldSelected: Boolean = false) :
    EditCommand.EditStep(true, true, shouldSelected) {

    override fun getRevertToast(): String {
        return AppContext.getApplication()
            .getString(R.string.short_video_editor_revert_toast_video_filter)
    }

    override fun getResumeToast(): String {
        return AppContext.getApplication()
            .getString(R.string.short_video_editor_resume_toast_video_filter)
    }

    class FilterListUpdate(val videoFilterInfos: List<VideoFilterInfo>) : FilterCommand() {
        override fun createInverse(): EditStep {
            return FilterListRestore(videoFilterInfos)
        }
    }

    class FilterListRestore(val videoFilterInfos: List<VideoFilterInfo>) : FilterCommand() {
        override fun createInverse(): EditStep {
            return FilterListUpdate(videoFilterInfos)
        }
    }

    /**
     * Passing true makes getIsSelected report true until clearSelected is called. The inverse is
     * built the same way, so undoing also marks it selected.
     */
    class FilterSelected(val originInfo: VideoFilterInfo, val targetInfo: VideoFilterInfo) :
        FilterCommand(true) {
        override fun createInverse(): EditStep {
            return FilterSelected(targetInfo, originInfo)
        }
    }
}
