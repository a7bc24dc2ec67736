/*
 * Closes the transition menu: it logs the leave event, turns off transition editing in the
 * preview, hides the menu and the transition marks in the clip view, and redraws the frame. It
 * then copies the edit history's transition cache into a forward list and a reverse list, clears
 * the cache, and sends both lists to the editor view as a TransitionListEdit. Both false flags go
 * with that command.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.view.View

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.modules.short_video.editor.main.command.EditHistory
import com.evneren.gugu.modules.short_video.editor.main.command.TransitionEditAction
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.transition.VideoEditorTransitionMenuView
import com.evneren.gugu.shortvideo.R

import io.reactivex.functions.Consumer

import java.util.ArrayList

class TransitionMenuHideConsumer(private val activity: ShortVideoEditorActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        BiManagerUtils.trackPageEventV2("1,leave,video_processor_transition,transition_leave,115")
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.setTransitionEditing(false)
        activity.findViewById<VideoEditorTransitionMenuView>(R.id.menu_transition).visibility = View.GONE
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).showTransition = false
        // Leaving the transition preview: the frame at the play head is drawn again.
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).seekToCurrent()
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).showRevertAndResumeBtn()
        val transitionPairs = ArrayList<Pair<Int, TransitionInfo>>()
        // Pairs are built by index from 0 to size − 1 using keyAt and valueAt, so the list follows
        // the map's own key order; an empty cache gives an empty list.
        val map = EditHistory.instance.transitionCache.forwardMap
        val size = map.size()
        for (i in 0 until size) {
            transitionPairs.add(Pair(map.keyAt(i), map.valueAt(i)))
        }
        // Read before the clear, so it reflects state from before this call.
        // The transitions the clips had before the menu opened (the cache's reverse map).
        val reverseMap = EditHistory.instance.transitionCache.reverseMap
        val savedPairs = (0 until reverseMap.size()).map { Pair(reverseMap.keyAt(it), reverseMap.valueAt(it)) }
        // Both lists are already copied out, so clearing the cache does not change what is sent
        // below.
        EditHistory.instance.transitionCache.clearAll()
        // The forward pairs come first, then the pairs saved from the reverse map; the first false
        // goes to TransitionListEdit and the second to showPanel.
        activity.viewModel.editorView.showPanel(
                TransitionEditAction.TransitionListEdit(transitionPairs, savedPairs, false),
                false
        )
    }

}
