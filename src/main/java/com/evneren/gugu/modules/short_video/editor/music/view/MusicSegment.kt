/*
 * Holds a ShortMusic with mutable in and out points.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.evneren.gugu.data.model.short_video.ShortMusic

class MusicSegment(var music:ShortMusic,var inPoint: Long,var outPoint: Long) {

}
