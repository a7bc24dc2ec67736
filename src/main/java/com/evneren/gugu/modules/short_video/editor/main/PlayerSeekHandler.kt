/*
 * Seeks the preview player to a position and then checks again whether music, voice and video
 * filters may be added at the new time.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.app.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView

internal class PlayerSeekHandler(
	private val activity: ShortVideoEditorActivity
) : (Long, Boolean) -> Unit {
	override fun invoke(position: Long, flag: Boolean) {
		// The position is multiplied by 1000 before seeking, so 2500 becomes 2,500,000; the flag
		// is passed through unchanged.
		activity.findViewById<VideoEditorPreviewView>(R.id.player_layout)
			.seekTo(position * 1000, 0, flag)
		activity.updateAllowAddMusic()
		activity.updateAllowAddVoice()
		activity.updateAllowAddVideoFilter()
	}
}
