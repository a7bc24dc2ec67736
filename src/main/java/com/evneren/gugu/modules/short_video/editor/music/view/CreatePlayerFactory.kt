/*
 * Builds a StickerStatefulEvent with two callbacks that refresh the music lists; each callback
 * holds this factory so it can reach the fragment.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

class CreatePlayerFactory(val fragment: AddMusicFragment) : () -> Any {
    override fun invoke(): Any {
        return StickerStatefulEvent(
            notifyPlayingItemChanged = NotifyPlayingItemChanged(this),
            delayedNotify = DelayedNotifyAction(this)
        )
    }
}
