/*
 * Builds an underscore-joined key: 2 while the activity is replacing, otherwise 1, then classify,
 * packageId, resourceId and miniAtomicId, for example 1_3_10_20_7.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.short_video.editor.StickerInfo

internal class StickerKeyBuilder(private val activity: StickerEditActivity) : (StickerInfo) -> String {
    override fun invoke(it: StickerInfo): String {
        return (if (activity.isReplacing) "2" else "1") +
                "_${it.classify}" +
                "_${it.packageId}" +
                "_${it.resourceId}" +
                "_${it.miniAtomicId}"
    }
}
