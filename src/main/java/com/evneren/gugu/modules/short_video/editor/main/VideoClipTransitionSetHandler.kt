/*
 * Applies a clip's transition through the transition view model by placing it at the clip's index
 * and then adding it.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo

internal class VideoClipTransitionSetHandler(
	private val activity: ShortVideoEditorActivity
) : (Int, VideoClipInfo) -> Unit {
	override fun invoke(index: Int, info: VideoClipInfo) {
		// A clip without a transition returns here and nothing is changed.
		val transition = info.transition ?: return
		activity.transitionViewModel.actions.replaceTransitionAt(index, transition)
		activity.transitionViewModel.actions.addTransition(transition)
	}
}
