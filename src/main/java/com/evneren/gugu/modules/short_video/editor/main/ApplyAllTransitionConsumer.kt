/*
 * Handles an apply-to-all request for one transition: it logs a page event, builds one (index,
 * transition) pair per clip on the activity's video track, and sends the list to the editor view
 * as a TransitionApplyAll panel command.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.modules.short_video.editor.main.command.TransitionEditAction.TransitionApplyAll

import io.reactivex.functions.Consumer

import java.util.ArrayList

class ApplyAllTransitionConsumer(private val activity: ShortVideoEditorActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        // The cast is unchecked, so any event that is not a TransitionInfo throws here before
        // anything is logged.
        val info = t as TransitionInfo
        BiManagerUtils.trackPageEventV2("1,click,video_processor,apply_to_all,115", "${info.type}_${info.uuid}")
        val transitionPairs = ArrayList<Pair<Int, TransitionInfo>>()
        val clipCount: Int = activity.videoTrack.clipCount
        // Indices run from 0 to clipCount − 1 and every pair holds the same info object; with 3
        // clips the list is (0,info), (1,info), (2,info), and with 0 clips it is empty.
        for (i in 0 until clipCount) {
            transitionPairs.add(Pair(i, info))
        }
        activity.viewModel.editorView.showPanel(
                TransitionApplyAll(transitionPairs)
        )
    }

}
