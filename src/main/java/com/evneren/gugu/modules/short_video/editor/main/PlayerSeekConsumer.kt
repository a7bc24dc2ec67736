/*
 * Starts preview playback from a Pair emitted by an Rx stream, passing both numbers to playFrom as
 * longs; toLong truncates any fractional values.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import io.reactivex.functions.Consumer

internal class PlayerSeekConsumer<T> constructor(private val activity: ShortVideoEditorActivity) : Consumer<T> {

    override fun accept(t: T) {
        val data = t as Pair<Number, Number>
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).playFrom(data.first.toLong(),
            data.second.toLong()
        )
    }
}
