/*
 * Commits a new out point for a voice clip as a range command that keeps the in point, then checks
 * again whether a voice may be added.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction

internal class VoiceStartCommitHandler(
	private val activity: ShortVideoEditorActivity
) : (VoiceDataInfo, Long) -> Unit {
	override fun invoke(info: VoiceDataInfo, outPoint: Long) {
		// The new in point repeats info.inPoint, so only the out bound moves, for example from
		// 0–3000 to 0–5000.
		activity.viewModel.editorView.showPanel(
			VoiceAction.VoiceRangeAction(
				info,
				info.inPoint,
				info.outPoint,
				info.inPoint,
				outPoint
			),
			false
		)
		activity.updateAllowAddVoice()
	}
}
