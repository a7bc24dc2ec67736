/*
 * Opens the music selection screen from the editor activity's host context when invoked.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.music.view.SelectMusicActivity

class OpenMusicSelectorAction(
    private val activity: ShortVideoEditorActivity
) : () -> Unit {
    override fun invoke() {
        SelectMusicActivity.start(activity.hostContext)
    }
}
