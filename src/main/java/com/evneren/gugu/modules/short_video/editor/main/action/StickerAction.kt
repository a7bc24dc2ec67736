package com.evneren.gugu.modules.short_video.editor.main.action

import com.evneren.gugu.data.model.short_video.editor.StickerInfo

/**
 * Sticker requests of the editor screen. Add with shouldCallEditor false commits stickers the
 * sticker page already put on the timeline; MoveUp/MoveDown change a sticker's layer.
 */
sealed class StickerAction {
    class Add(val stickers: List<StickerInfo>, val shouldCallEditor: Boolean, val selected: StickerInfo?) : StickerAction()

    class MoveUp(val sticker: StickerInfo) : StickerAction()

    class MoveDown(val sticker: StickerInfo) : StickerAction()
}
