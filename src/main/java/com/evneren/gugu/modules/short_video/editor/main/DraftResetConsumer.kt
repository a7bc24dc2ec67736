package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.functions.Consumer

internal class DraftResetConsumer<T> constructor(private val activity: ShortVideoEditorActivity) :
    Consumer<T> {
    override fun accept(t: T) {
        // False clears the draft id to -1, meaning no draft; either way the editor shows the
        // picture tab as a fresh one does, with the clip menu once there are clips.
        if (!(t as Boolean)) {
            activity.draftId = -1
        }
        activity.showPictureMenu()
    }
}
