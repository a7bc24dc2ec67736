/*
 * A shared callback that accepts any value and does nothing.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

object NoOpAction: (Any?) -> Unit {
    override fun invoke(ignore: Any?) {
    }
}
