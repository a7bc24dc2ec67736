/*
 * Sends a clip-move command to the editor view when a clip is dragged to a new index; drops at the
 * same index are ignored.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand

internal class ClipReorderHandler(
	private val activity: ShortVideoEditorActivity
) : (Int, Int) -> Unit {
	override fun invoke(from: Int, to: Int) {
		if (from != to) {
			activity.viewModel.editorView.showPanel(ClipCommand.ClipMoveAction(from, to), false)
		}
	}
}
