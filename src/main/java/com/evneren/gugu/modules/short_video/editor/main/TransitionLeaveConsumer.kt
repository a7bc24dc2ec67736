/*
 * Takes the editor out of transition editing when its Rx stream emits, ignoring the value. It
 * reports a leave event, turns off the preview's mocking state, hides the transition menu and
 * stops the clip edit view from showing transitions. It then restores the preview's revert and
 * resume buttons and finally sends a TransitionReset command to the editor view's showPanel.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import android.view.View
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.modules.short_video.editor.main.command.TransitionEditAction
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.modules.short_video.editor.transition.VideoEditorTransitionMenuView
import io.reactivex.functions.Consumer

internal class TransitionLeaveConsumer<T> constructor(private val activity: ShortVideoEditorActivity) :
    Consumer<T> {
    override fun accept(t: T) {
        BiManagerUtils.trackPageEventV2(
            "1,leave,video_processor_transition,transition_leave,115"
        )
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).state.isMocking = false
        activity.findViewById<VideoEditorTransitionMenuView>(R.id.menu_transition).visibility =
            View.GONE
        activity.findViewById<VideoEditView>(
            R.id.video_clip_edit_view
        ).showTransition = false
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).run {
            // Preview controls come back before the joins are put back as they were.
            showRevertAndResumeBtn()
        }
        // The reset command goes last, after every view has left transition mode.
        activity.viewModel.editorView.apply {
            showPanel(TransitionEditAction.TransitionReset())
        }
    }
}
