/*
 * Moves both the preview player and the clip edit view to the position carried in a Pair emitted
 * by an Rx stream.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.res.R
import com.evneren.gugu.modules.short_video.editor.main.widget.VideoEditorPreviewView
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import io.reactivex.functions.Consumer

internal class PlayerProgressConsumer<T> constructor(private val activity: ShortVideoEditorActivity) : Consumer<T> {

    override fun accept(t: T) {
        val data = t as Pair<Number, Number>
        activity.findViewById<VideoEditorPreviewView>(R.id.player_layout).seekTo(data.first.toLong(),
            data.second.toInt()
        )
        // The edit view gets the first value divided by 1000 with truncation, so 2500 becomes 2;
        // only the player receives the second value.
        activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).seekTo(data.first.toLong() / 1000)
    }
}
