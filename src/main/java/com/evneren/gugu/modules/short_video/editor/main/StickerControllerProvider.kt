/*
 * Builds a new sticker controller view on each call, copies the activity's template flag into it
 * and attaches a StickerListener that reaches the activity through this provider.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.sticker.StickerControllerView

class StickerControllerProvider(val activity: ShortVideoEditorActivity) : () -> StickerControllerView {
    override fun invoke(): StickerControllerView {
        return StickerControllerView(activity).apply {
            fromTemplate = activity.fromTemplate
            onStickerControllerListener = StickerListener(this@StickerControllerProvider)
        }
    }
}
