/*
 * When reload is clicked, calls the editor view's showHelp with NONE, reaching the activity
 * through the consumer that created this listener.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.common.widget.stateful.ReloadListener

internal class LoadStateReloadListener constructor(private val consumer: LoadStateConsumer<*>) :
    ReloadListener {

    override fun onReloadClick() {
        consumer.activity.viewModel.editorView
            .showHelp(ShortVideoEditorContract.ComicHelpType.NONE)
    }
}
