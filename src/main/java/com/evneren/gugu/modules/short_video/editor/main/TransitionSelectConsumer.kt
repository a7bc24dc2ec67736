package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.edit.VideoClipEditor
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.modules.short_video.editor.main.command.TransitionEditAction.TransitionChanged

import io.reactivex.functions.Consumer

/**
 * Expects a Pair of TransitionInfo and a Number position. Any other shape throws
 * ClassCastException.
 */
class TransitionSelectConsumer(private val activity: ShortVideoEditorActivity) : Consumer<Any?>{
    override fun accept(t: Any?) {
        var pair = t as Pair<*, *>
        var transition = pair.first as TransitionInfo
        var uuid = transition.uuid
        var type = transition.type
        var transitionId = transition.transitionId
        var url = transition.url
        var position = (pair.second as Number).toInt()
        // An empty uuid records nullTransition in history. applyTransition still gets a copy built
        // from the same empty-uuid fields.
        if (uuid.isEmpty()) {
            activity.viewModel.editorView.showPanel(
                TransitionChanged(position, TransitionInfo.nullTransition())
            )
        } else {
            activity.viewModel.editorView.showPanel(
                TransitionChanged(position, TransitionInfo.createNew(type, uuid, transitionId, url))
            )
        }
        // Applied after the history command for both outcomes. Always a new copy, never the
        // received object.
        // The clip join at position gets the transition on the timeline; the frame is redrawn. The
        // menu keeps it as the join's transition, the one 应用到全部 puts on every join.
        val picked = TransitionInfo.createNew(type, uuid, transitionId, url)
        VideoClipEditor(activity.timeline).setTransition(position, picked)
        activity.transitionViewModel.actions.replaceTransitionAt(position, picked)
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).seekToCurrent()
    }


}
