/*
 * Commits a new end point for a sticker by sending a time-edit command to the editor view; the
 * sticker's current in point is kept and false is passed to showPanel.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit

internal class StickerEndCommitHandler(
	private val activity: ShortVideoEditorActivity
) : (StickerInfo, Long) -> Unit {
	override fun invoke(info: StickerInfo, outPoint: Long) {
		activity.viewModel.editorView.showPanel(
			StickerEdit.StickerTimeEdit(info, info.inPoint, outPoint), false
		)
	}
}
