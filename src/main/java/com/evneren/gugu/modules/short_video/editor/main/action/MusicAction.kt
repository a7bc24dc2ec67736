package com.evneren.gugu.modules.short_video.editor.main.action

import com.evneren.gugu.data.model.short_video.editor.AudioInfo

/**
 * Music requests of the editor screen: add music at a time (ms).
 */
sealed class MusicAction {
    class Add(val audio: AudioInfo, val time: Long) : MusicAction()
}
