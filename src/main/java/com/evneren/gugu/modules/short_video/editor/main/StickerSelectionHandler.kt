package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.app.R
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.lib.base.AppLog

internal class StickerSelectionHandler(
	private val activity: ShortVideoEditorActivity
) : (StickerInfo?) -> Unit {
	override fun invoke(info: StickerInfo?) {
		if (info != null) {
			BiManagerUtils.trackPageEventV2("1,click,video_processor_add_material,video_processor_subtitle_bar,115")
		}

		AppLog.warnTagged(
			"janedoe",
			"----------监听贴纸轨道的选中状态变化 info:$info"
		)
		// A null info means deselection: the revert/resume button shows and the layer up/down bar
		// hides (the title bar comes back).
		activity.stickerMenu.currentEditSticker = info
		activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).setSelectedSticker(info)
		activity.findViewById<VideoEditorPreviewView>(R.id.player_layout)
			.setRevertAndResumeBtnVisible(info == null)

		// With a sticker selected, the layer up/down bar shows only while the preview is neither
		// editing an animation nor animating.
		if (info != null) {
			val state = activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state
			if (state.editAnimation || state.animating) {
				activity.hideMenu()
			} else {
				activity.showMenu()
			}
		} else {
			activity.hideMenu()
		}
	}
}
