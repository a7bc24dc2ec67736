/*
 * On each call, resets the streaming context through a static call on the preview view class
 * rather than on a view instance.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.app.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView

internal class PlayerLayoutResetHandler(
	private val activity: ShortVideoEditorActivity
) : () -> Unit {
	override fun invoke() {
		VideoEditorPreviewView.resetStreamingContext()
	}
}
