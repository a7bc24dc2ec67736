/*
 * Removes a clip's transition through the transition view model: the transition is first placed at
 * the clip's index, then removed.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo

internal class VideoClipTransitionClearHandler(
	private val activity: ShortVideoEditorActivity
) : (Int, VideoClipInfo) -> Unit {
	override fun invoke(index: Int, info: VideoClipInfo) {
		// A clip without a transition returns here and leaves the transition view model untouched.
		val transition = info.transition ?: return
		activity.transitionViewModel.actions.replaceTransitionAt(index, transition)
		activity.transitionViewModel.actions.removeTransition(transition)
	}
}
