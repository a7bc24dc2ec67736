package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.res.R
import com.evneren.lib.device.AppContext

/**
 * The character menu's tabs: AI characters (offered only when the server enables the tab),
 * beauty and Q characters. The id is the menu id their packages are listed under.
 */
enum class StickerTab(val id: String, private val titleRes: Int) {
    AI("-400", R.string.short_video_editor_tab_name_ai_character),
    BEAUTY("1", R.string.short_video_editor_tab_name_charactor_beauty),
    Q("2", R.string.short_video_editor_tab_name_charactor_q);

    val title: String
        get() = AppContext.getApplication().getString(titleRes)
}
