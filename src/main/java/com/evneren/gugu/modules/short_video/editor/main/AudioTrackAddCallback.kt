/*
 * When an audio track is added, opens its trim panel and then refreshes whether more music may be
 * added.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit

internal class AudioTrackAddCallback(private val activity: ShortVideoEditorActivity) : (AudioInfo, Long) -> Unit {
    override fun invoke(info: AudioInfo, position: Long) {
        // inPoint is passed twice, and the insert position comes last.
        activity.viewModel.editorView.showPanel(
                AudioEdit.AudioTrimEdit(info, info.inPoint, info.outPoint, info.inPoint, position), false)
        activity.updateAllowAddMusic()
    }
}
