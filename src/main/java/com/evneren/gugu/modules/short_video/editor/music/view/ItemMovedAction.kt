/*
 * Removes the entry at the given position from the upload list and notifies only that row; the
 * item argument is ignored.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

class ItemMovedAction(val fragment: AddMusicFragment) : (Any?, Int) -> Unit {
    override fun invoke(item: Any?, position: Int) {
        fragment.uploadAdapter.items.contents.removeAt(position)
        fragment.uploadAdapter.notifyItemRemoved(position)
    }
}
