/*
 * Holds one flag, notifyAll (false by default), and is always placed first in the filter list.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter.item

class UpdateOptions {
    var notifyAll: Boolean = false
}
