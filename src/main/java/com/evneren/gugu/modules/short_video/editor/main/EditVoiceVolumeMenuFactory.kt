/*
 * Builds a new volume menu view on each call and attaches a listener that reaches the activity
 * through this factory.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditVoiceVolumeMenuView

internal class EditVoiceVolumeMenuFactory(val activity: ShortVideoEditorActivity) : () -> EditVoiceVolumeMenuView {
    override fun invoke(): EditVoiceVolumeMenuView {
        return EditVoiceVolumeMenuView(activity, 0).apply {
            setVolumeChangedListener(EditVoiceVolumeListener(this@EditVoiceVolumeMenuFactory))
        }
    }
}
