/*
 * Applies a load result from an Rx stream to the screen. On true it clears the status view, adds
 * the title action if one exists, and calls the editor view's onDismiss unless quitAllowed is set
 * and a draft id is held. On false it clears the status view, removes the title action and shows a
 * load-failure state whose reload listener points back to this consumer.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadFailSimpleState
import com.evneren.lib.app.widget.titlebar.TitleBar
import io.reactivex.functions.Consumer

internal class LoadStateConsumer<T> constructor(val activity: ShortVideoEditorActivity) :
    Consumer<T> {
    override fun accept(t: T) {
        val isSuccess = t as Boolean
        if (isSuccess) {
            activity.findViewById<StatefulView>(R.id.sv_status).clear()
            activity.titleAction?.let {
                activity.findViewById<TitleBar>(R.id.title_bar).addRightAction(
                    it
                )
            }
            // This is the same condition under which DraftInfoConsumer adopts a draft without a
            // dialog.
            if (activity.quitAllowed && activity.draftId != -1L) {
                return
            }
            activity.viewModel.editorView.onDismiss()
        } else {
            activity.findViewById<StatefulView>(R.id.sv_status).clear()
            activity.titleAction?.let {
                activity.findViewById<TitleBar>(R.id.title_bar).removeAction(
                    it
                )
            }
            activity.findViewById<StatefulView>(R.id.sv_status).setContent(
                LoadFailSimpleState(
                    LoadStateReloadListener(
                        this
                    )
                )
            )
        }
    }
}
