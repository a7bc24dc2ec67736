/*
 * Commits a new end point for a video filter as a filter-selected command that pairs the original
 * with a copy of it.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.modules.short_video.editor.main.command.FilterCommand

internal class VideoFilterEndCommitHandler(
	private val activity: ShortVideoEditorActivity
) : (VideoFilterInfo, Long) -> Unit {
	override fun invoke(info: VideoFilterInfo, outPoint: Long) {
		activity.viewModel.editorView.showPanel(
			FilterCommand.FilterSelected(
				info,
				info.copy(
					id = System.currentTimeMillis().toString(),
					outPoint = outPoint
				)
			)
		)
	}
}
