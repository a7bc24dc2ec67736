/*
 * Commits a clip's new in point as a duration-change command and then refreshes the preview's
 * progress display.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.app.R
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView

internal class VideoClipTrimHandler(
	private val activity: ShortVideoEditorActivity
) : (VideoClipInfo, Long) -> Unit {
	override fun invoke(info: VideoClipInfo, inPoint: Long) {
		// The old in point is read from info while the command is built, so the command holds both
		// values, for example 1000 as the old point and 1500 as the new one.
		activity.viewModel.editorView.showPanel(
			ClipCommand.ClipDurationChanged(info, info.inPoint, inPoint), false
		)
		activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).refreshProgress()
	}
}
