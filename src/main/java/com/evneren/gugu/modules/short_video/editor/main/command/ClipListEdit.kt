/*
 * A command that exposes a list of video clips through ClipListProvider.
 */
package com.evneren.gugu.modules.short_video.editor.main.command

import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo

class ClipListEdit(override val clips: List<VideoClipInfo>) : EditCommand(), ClipListProvider
