/*
 * Handles filter menu events: add opens the filter menu, replace goes to the activity, and delete
 * and copy log an analytics event with a label and dispatch a FilterCommand to the controller.
 * Copying places a duplicate right after the original. Its length is cut so it stops at the next
 * non-temporary filter in EditorState, and a copy shorter than 1000 is refused.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.command.FilterCommand
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterMenuView
import com.evneren.lib.base.ToastUtils
import kotlin.math.min

class VideoFilterListener(private val provider: VideoFilterControllerProvider) : VideoFilterMenuView.VideoFilterControllerListener {
    
    private inline val activity get() = provider.activity
    
    override fun onAddClick() {
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_addeffect_icon_click,115")
        activity.showVideoFilterMenu(false)
    }
    
    override fun onDeleteClick(videoFilter: VideoFilterInfo) {
        val info = videoFilter
        // The label joins the classify id and the filter id with an underscore; for example, 3 and
        // 12 give "3_12".
        val label = "${info.filterClassifyId}_${info.filterId}"
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_deleteeffect_icon_click,115", label)
        // The filter selection is cleared before the filter is dispatched for removal.
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectVideoFilter(null)
        // Removing from the list is FilterListRestore; its inverse (undo) adds the filter back.
        activity.viewModel.controller.dispatch(FilterCommand.FilterListRestore(listOf(info)))
        
    }
    
    override fun onReplaceClick() {
        activity.replaceVideoFilter()
    }
    
    override fun onCopyClick(videoFilter: VideoFilterInfo) {
        val info = videoFilter
        val label = "${info.filterClassifyId}_${info.filterId}"
        BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_copyeffect_icon_click,115", label)
        // The copy starts at the original's outPoint.
        val inPoint = info.outPoint
        
        // the copy starts where the original ends and must not run into the next filter
        val nextFilter = EditorState.instance.videoFilterList.firstOrNull { (!it._isTempData && it.inPoint >= inPoint) }
        // Temporary entries are skipped. When no filter is found, Long.MAX_VALUE leaves the
        // original's own length as the only limit.
        val nextInPoint = nextFilter?.inPoint ?: Long.MAX_VALUE
        
        // For an original at 2000–5000, a next filter at 6000 gives min(3000, 1000) = 1000, which
        // is allowed. A next filter at 5500 gives 500, which shows the toast.
        val duration = min(info.outPoint - info.inPoint, nextInPoint - inPoint)
        if (duration < 1000) {
            ToastUtils.showResId(R.string.short_video_editor_video_filter_not_allow_add)
            return
        }
        
        // The copy gets a new id from the current time, and its start and end are the ones
        // computed above.
        activity.viewModel.controller.dispatch(
                FilterCommand.FilterListUpdate(listOf(info.copy(
                        id = System.currentTimeMillis().toString(),
                        inPoint = inPoint,
                        outPoint = inPoint + duration
                )))
        )
    }
    
    override fun onBlankAreaClick() {
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setSelectVideoFilter(null)
    }
    
}
