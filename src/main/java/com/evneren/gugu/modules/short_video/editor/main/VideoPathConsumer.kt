/*
 * Stores each emitted String as the activity's video path, replacing the previous one.
 */
package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Consumer

internal class VideoPathConsumer<T> constructor(private val activity: ShortVideoEditorActivity) : Consumer<T> {

    override fun accept(videoPath: T) {
        activity.videoPath = videoPath as String
    }
}
