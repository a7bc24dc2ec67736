/*
 * Builds the volume menu view, passing 0 as its second constructor argument, and attaches a
 * VolumeListener that reaches the activity through this factory.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.menu.music.EditMusicVolumeMenuView

internal class VolumeMenuFactory(val activity: ShortVideoEditorActivity): Function0<EditMusicVolumeMenuView> {
    override fun invoke(): EditMusicVolumeMenuView = activity.run {
        EditMusicVolumeMenuView(activity, 0).apply {
            setVolumeChangedListener(VolumeListener(this@VolumeMenuFactory))
        }
    }
}
