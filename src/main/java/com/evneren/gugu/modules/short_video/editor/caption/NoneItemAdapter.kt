/*
 * Binds the none entry of a colour list. It shares a ColorSelectionListener with ColorAdapter, so
 * both read and change one selection.
 */
package com.evneren.gugu.modules.short_video.editor.caption

import com.evneren.gugu.res.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

internal class NoneItemAdapter(private val listener: ColorSelectionListener) :
    ItemBinder<CaptionSingleton>() {
    override fun notifyItemClick(item: CaptionSingleton, position: Int) {
        super.notifyItemClick(item, position)
        // Picking none reports colour value 0 at its position.
        listener.onColorChanged(position, 0)
    }

    override fun getViewType(item: CaptionSingleton): Int {
        return R.layout.short_video_editor_caption_item_none
    }

    override fun convert(helper: ViewHolderHelper, item: CaptionSingleton, position: Int) {
        helper.setSelected(R.id.fl_none_root, listener.isSelected(position))
    }
}
