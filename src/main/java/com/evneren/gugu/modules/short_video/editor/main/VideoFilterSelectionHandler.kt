/*
 * Handles selection changes on the video filter track. A selected filter logs one click event and
 * two icon-show events, then becomes the menu's current filter.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView

internal class VideoFilterSelectionHandler(
	private val activity: ShortVideoEditorActivity
) : (VideoFilterInfo?) -> Unit {
	override fun invoke(info: VideoFilterInfo?) {
		if (info != null) {
			BiManagerUtils.trackPageEventV2("1,click,video_processor,video_processor_effectbar_click,115")
			// The effect id joins the classify id and the filter id with an underscore, so "3" and
			// "12" give "3_12".
			val effectId = info.filterClassifyId + "_" + info.filterId
			BiManagerUtils.trackPageEventV2(
				"1,show,video_processor,video_processor_copyeffect_icon_show,115",
				effectId
			)
			BiManagerUtils.trackPageEventV2(
				"1,show,video_processor,video_processor_deleteeffect_icon_show,115",
				effectId
			)
		}

		// A null info clears the current filter and shows the revert and resume button; a selected
		// filter hides that button.
		activity.videoFilterMenu.currentEditVideoFilter = info
		activity.findViewById<VideoEditorPreviewView>(R.id.player_layout)
			.setRevertAndResumeBtnVisible(info == null)
	}
}
