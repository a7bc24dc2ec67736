/*
 * When the music permission dialog is confirmed, asks the view model, reached through the
 * consumer's fragment, to apply for music permission.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

class PermissionDialogConfirmAction(val consumer: PermissionInfoConsumer<*>) : () -> Unit {
    override fun invoke() {
        consumer.fragment.viewModel.input.gotoApplyMusicPermission()
    }
}
