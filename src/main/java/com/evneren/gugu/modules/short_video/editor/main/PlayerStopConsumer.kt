/*
 * Stops playback in the preview player whenever its Rx stream emits, ignoring the emitted value.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import io.reactivex.functions.Consumer

internal class PlayerStopConsumer<T> constructor(private val activity: ShortVideoEditorActivity) :
    Consumer<T> {
    override fun accept(t: T) {
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).stopPlayback()
    }
}
