package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.ShortMusic

/**
 * The music picker's answer (request 5008): the song, where it starts in the song (extra_order)
 * and where it ends (outPoint), both in seconds.
 */
internal data class MusicSelectResult(val music: ShortMusic, val order: Long, val outPoint: Long)
