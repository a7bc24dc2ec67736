/*
 * Applies a transition received as a (TransitionInfo, position) pair to the clip join at that
 * position on the activity's timeline. It uses a new TransitionInfo built from the received fields
 * rather than the received object.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.edit.VideoClipEditor
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo

import io.reactivex.functions.Consumer

class TransitionApplyConsumer(private val activity: ShortVideoEditorActivity) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // first must be a TransitionInfo and second any Number, or a cast throws here; a
        // fractional position is truncated by toInt.
        var pair = t as Pair<*, *>
        var transition = pair.first as TransitionInfo
        var uuid = transition.uuid
        var type = transition.type
        var transitionId = transition.transitionId
        var url = transition.url
        var position = (pair.second as Number).toInt()
        // The clip join at position gets the transition on the timeline; the frame is redrawn.
        VideoClipEditor(activity.timeline).setTransition(position, TransitionInfo.createNew(type, uuid, transitionId, url))
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).seekToCurrent()
    }

}
