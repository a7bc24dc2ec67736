/*
 * Reacts to a frame in the clip track being selected or deselected. With a clip selected, it logs
 * a tracking event, makes the clip current and adds it to the editor view. It then switches to the
 * first tab and rebuilds the first menu. Any other call resets the menus and clears the current
 * clip.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.modules.short_video.editor.main.menu.FirstHierarchyMenuView
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorTabView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView

internal class ClipFrameSelectionHandler(
	private val activity: ShortVideoEditorActivity
) : (VideoClipInfo?, Boolean) -> Unit {
	override fun invoke(info: VideoClipInfo?, selected: Boolean) {
		// Both a true flag and a non-null clip are needed; a null clip with selected set to true
		// falls through to the reset path below.
		if (selected && info != null) {
			BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_select_frame,115")
			activity.selectCurrentClip(info)
			activity.viewModel.editorView.addClip(info)
			activity.findViewById<VideoEditorTabView>(R.id.menu_tab_view).selectTab(0)
			activity.firstMenu.removeAllViews()
			activity.firstMenu.addView(activity.firstHierarchyMenuView)
			val firstHierarchyMenuView: FirstHierarchyMenuView = activity.firstHierarchyMenuView
			// Outside template mode the menu is refreshed only for the first two selections
			if (activity.fromTemplate) {
				firstHierarchyMenuView.adapter?.notifyDataSetChanged()
			} else if (firstHierarchyMenuView.selectedIndex < 2) {
				firstHierarchyMenuView.adapter?.notifyDataSetChanged()
				firstHierarchyMenuView.selectedIndex += 1
			}

			// With a clip selected, the caption, sticker and filter overlays on the clip edit view
			// are hidden, and the early return keeps the reset below from running.
			activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setCaptionVisible(false)
			activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setStickerVisible(false)
			activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setVideoFilterVisible(false)
			return
		}

		activity.resetMenus()
		activity.selectCurrentClip(null)
	}
}
