/*
 * Builds a new start-point menu view on each call and attaches a listener that reaches the
 * activity through this factory.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditVoiceStartPointMenuView

internal class EditVoiceStartPointMenuFactory(val activity: ShortVideoEditorActivity) : () -> EditVoiceStartPointMenuView {
    override fun invoke(): EditVoiceStartPointMenuView {
        return EditVoiceStartPointMenuView(activity, 0).apply {
            onEditVoiceStartPointListener = EditVoiceStartPointListener(this@EditVoiceStartPointMenuFactory)
        }
    }
}
