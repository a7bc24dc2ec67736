package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.menu.music.VoiceControllerView

/**
 * Builds a new voice menu view on every call and wires its listener back through this factory.
 */
internal class VoiceMenuFactory(val activity: ShortVideoEditorActivity) : () -> VoiceControllerView {
    override fun invoke(): VoiceControllerView {
        return VoiceControllerView(activity).apply {
            // The listener receives the factory, not the view, and reaches the activity through
            // factory.activity.
            onMusicControllerListener = VoiceMenuListener(this@VoiceMenuFactory)
        }
    }
}
