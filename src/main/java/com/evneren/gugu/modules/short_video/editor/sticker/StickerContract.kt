package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.data.model.menu.MenuClassify
import io.a.l

interface StickerContract {

    interface Callback {

        fun onFinished()
    }

    /**
     * Supplies the sticker menu's classify list and its sticker items.
     */
    interface DataSource2 {

        fun getMenuClassifies(): l<List<MenuClassify>>

        fun getStickerItems(): l<StickerItemData>
    }

}
