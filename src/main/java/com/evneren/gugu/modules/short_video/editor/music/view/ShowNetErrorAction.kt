/*
 * Runs when the permission dialog is rejected. It adds a network-error entry only if the upload
 * list is empty, so existing rows stay visible.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

class ShowNetErrorAction(val consumer: PermissionInfoConsumer<*>) : () -> Unit {
    override fun invoke() {
        if (consumer.fragment.uploadAdapter.items.contents.isEmpty()) {
            consumer.fragment.uploadAdapter.items.contents.add(LoadState.NetErr)
            consumer.fragment.uploadAdapter.notifyDataSetChanged()
        }
    }
}
