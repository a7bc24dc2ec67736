/*
 * On any event, moves the clip edit view to the timeline's current playback position, read from
 * the shared streaming context for the activity's timeline.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder
import com.evneren.gugu.modules.short_video.editor.main.widget.edit.VideoEditView
import com.evneren.gugu.shortvideo.R

import io.reactivex.functions.Consumer

internal class TimelinePositionUpdater(private val consumer: EditorEventConsumer<*>) : Consumer<Any?> {
  public override fun accept(e: Any?) {
    // The position is divided by 1000 before it is passed to seekTo, so the edit view receives one
    // thousandth of the holder's value.
    consumer.activity.findViewById<VideoEditView>(R.id.video_clip_edit_view).seekTo(StreamingContextHolder.instance.getTimelineCurrentPosition(consumer.activity.timeline) / 1000L)
  }
}
