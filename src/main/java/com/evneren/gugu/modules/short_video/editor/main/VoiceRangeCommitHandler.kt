/*
 * Commits new in and out points for a voice clip as a range command that holds both the old and
 * the new bounds, then checks again whether a voice may be added.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction

internal class VoiceRangeCommitHandler(
	private val activity: ShortVideoEditorActivity
) : (VoiceDataInfo, Long, Long) -> Unit {
	override fun invoke(info: VoiceDataInfo, inPoint: Long, outPoint: Long) {
		activity.viewModel.editorView.showPanel(
			VoiceAction.VoiceRangeAction(info, info.inPoint, info.outPoint, inPoint, outPoint),
			false
		)
		activity.updateAllowAddVoice()
	}
}
