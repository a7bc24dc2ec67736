/*
 * Adds a video filter over a chosen time range by sending a filter-selected command that holds the
 * original filter and a ranged copy of it.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.modules.short_video.editor.main.command.FilterCommand

internal class VideoFilterAddHandler(
	private val activity: ShortVideoEditorActivity
) : (VideoFilterInfo, Long, Long) -> Unit {
	override fun invoke(info: VideoFilterInfo, inPoint: Long, outPoint: Long) {
		activity.viewModel.editorView.showPanel(
			FilterCommand.FilterSelected(
				info,
				info.copy(
					id = System.currentTimeMillis().toString(),
					inPoint = inPoint,
					outPoint = outPoint
				)
			)
		)
	}
}
