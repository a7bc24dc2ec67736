/*
 * Commits new in and out points for a sticker as a time-edit command, passing true as showPanel's
 * second argument, where the end-only commit passes false.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit

internal class StickerRangeCommitHandler(
	private val activity: ShortVideoEditorActivity
) : (StickerInfo, Long, Long) -> Unit {
	override fun invoke(info: StickerInfo, inPoint: Long, outPoint: Long) {
		activity.viewModel.editorView.showPanel(
			StickerEdit.StickerTimeEdit(info, inPoint, outPoint),
			true
		)
	}
}
