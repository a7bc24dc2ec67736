/*
 * Reacts to the filter picker for the editor activity. Previewing a filter puts it on the timeline
 * and plays a span, confirming turns it into an editor command, and dismissing hides the menu and
 * reapplies filters. isEditMode, fixed at construction, chooses between reworking one filter on
 * the timeline and adding to EditorState's filter list. Callback times are multiplied by 1000
 * before they reach the timeline or the preview player.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.modules.short_video.editor.main.command.FilterCommand
import com.evneren.gugu.modules.short_video.editor.main.edit.applyFilters
import com.evneren.gugu.modules.short_video.editor.main.util.TimelineManager
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.video_filter.VideoFilterCallback

class VideoFilterCallbackImpl(
    private val activity: ShortVideoEditorActivity,
    private val isEditMode: Boolean
) : VideoFilterCallback {
    override fun onDismissed(currentPoint: Long) {
        val position = currentPoint
        activity.hideFullscreenMenu()
        // Reapplies filters with false, unlike the true used when a filter is previewed, before
        // seeking back to the play head.
        applyFilters(TimelineManager.getTimelineWrapper(), false)
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout)
            .seekTo(position * 1000)
    }

    override fun onFilterApplied(info: VideoFilterInfo?, currentPoint: Long, outPoint: Long) {
        val item = info
        val position = currentPoint
        // The select view passes the filter's end (its inPoint plus duration); the preview plays
        // from the play head to that end.
        val length = (outPoint - position).coerceAtLeast(0L)
        // Example: currentPoint 2000 and outPoint 5000 give length 3000, so the preview plays from
        // 2,000,000 to 5,000,000. An outPoint before the play head gives length 0. The filter is
        // marked with _isTempData before it is applied.
        item?.apply {
            _isTempData = true
            if (isEditMode) {
                val timeline = TimelineManager.getTimelineWrapper()
                // In edit mode all timeline video effects are cleared, so this filter is the only
                // one. It is placed from its inPoint to the outPoint argument with z value 10000.
                timeline.clearVideoFxs()
                item?.run {
                    timeline.addVideoFx(
                        inPoint * 1000,
                        (outPoint - inPoint) * 1000,
                        filterUuid
                    )?.setZValue(1000.0F * 10)
                }
            } else {
                // Outside edit mode the filter joins EditorState's filter list, and the whole list
                // is applied again.
                EditorState.instance.videoFilterList.add(this)
                applyFilters(TimelineManager.getTimelineWrapper(), true)
            }
        }
        if (item != null) {
            activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).playFrom(
                position * 1000,
                (position + length) * 1000,
                false
            )
        } else {
            // With no filter, nothing is applied and the player only seeks to the play head.
            activity.findViewById<VideoEditorPreviewView>(R.id.player_layout)
                .seekTo(position * 1000)
        }
    }

    override fun onFilterConfirmed(info: VideoFilterInfo?, currentPoint: Long) {
        val position = currentPoint
        activity.hideFullscreenMenu()
        // A confirm without a picked filter only closes the picker.
        val item = info ?: return
        if (isEditMode) {
            // When no filter is being edited, nothing is replaced, but the seek below still runs.
            activity.videoFilterMenu.currentEditVideoFilter?.run {
                activity.viewModel.editorView.replaceFilter(this, item)
            }
        } else {
            // A new filter becomes a one-item FilterListUpdate panel command rather than a direct
            // change to the list.
            activity.viewModel.editorView.showPanel(FilterCommand.FilterListUpdate(arrayListOf(item)))
        }
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout)
            .seekTo(position * 1000)
    }
}
