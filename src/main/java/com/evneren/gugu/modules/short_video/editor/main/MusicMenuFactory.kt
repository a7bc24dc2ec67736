/*
 * Builds the music menu view, copying the activity's fromTemplate flag and attaching a
 * MusicMenuListener that reaches the activity through this factory.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.menu.music.MusicControllerView

internal class MusicMenuFactory(val activity: ShortVideoEditorActivity): Function0<MusicControllerView> {
    override fun invoke(): MusicControllerView = activity.run {
        MusicControllerView(activity).apply {
            fromTemplate = activity.fromTemplate
            onMusicControllerListener = MusicMenuListener(this@MusicMenuFactory)
        }
    }
}
