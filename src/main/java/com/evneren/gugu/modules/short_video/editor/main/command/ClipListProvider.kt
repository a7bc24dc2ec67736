/*
 * Gives implementers, such as ClipListEdit, a read-only list of video clips.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo

interface ClipListProvider {
    val clips: List<VideoClipInfo>
}
