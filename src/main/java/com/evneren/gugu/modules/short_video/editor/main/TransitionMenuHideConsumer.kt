package com.evneren.gugu.modules.short_video.editor.main

import android.view.View

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.gugu.modules.short_video.editor.main.command.TransitionEditAction.TransitionRestore
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.transition.VideoEditorTransitionMenuView
import com.evneren.gugu.shortvideo.R

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * Closes the transition menu and preview. It then hands the cached transitions and the saved pairs
 * to a TransitionRestore command.
 */
class TransitionMenuHideConsumer(private val activity: ShortVideoEditorActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        BiManagerUtils.trackPageEventV2("1,leave,video_processor_transition,transition_leave,115")
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setTransitionEditing(false)
        activity.findViewById<VideoEditorTransitionMenuView>(R.id.menu_transition).visibility = View.GONE
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).setShowTransition(false)
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).exitTransitionPreview()
        // The cache is copied into a list before clear() empties it. Reordering these steps would
        // pass an empty list to TransitionRestore.
        val transitionPairs = ArrayList<Pair<Int, TransitionInfo>>()
        val map = EditHistory.instance.transitionCache.map
        val size = map.size()
        // Index order of the map is kept, so the pairs follow its key order.
        for (i in 0 until size) {
            transitionPairs.add(Pair(map.keyAt(i), map.valueAt(i)))
        }
        // Read before the clear, so it reflects state from before this call.
        val savedPairs = EditHistory.instance.transitionPairs
        EditHistory.instance.transitionCache.clear()
        activity.viewModel.editorView.showPanel(
                TransitionRestore(transitionPairs, savedPairs, false),
                false
        )
    }

}
