/*
 * Binds colour ints as list items. Each swatch is tinted with its colour, and a
 * ColorSelectionListener decides by position which item shows as selected.
 */
package com.evneren.gugu.modules.short_video.editor.caption

import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import com.evneren.gugu.res.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

internal class ColorAdapter(private val listener: ColorSelectionListener) :
    ItemBinder<Int>() {

    override fun getViewType(item: Int): Int {
        return R.layout.short_video_editor_caption_item_color
    }

    override fun convert(helper: ViewHolderHelper, item: Int, position: Int) {
        val colorView = helper.findView<View>(R.id.fl_color_root)
        // mutate() keeps the tint on this item's drawable and off others sharing its state.
        DrawableCompat.setTint(colorView.background.mutate(), item)
        // Selection is read from the listener, so items must be rebound to show a change.
        helper.setSelected(R.id.fl_color_root, listener.isSelected(position))
    }

    override fun notifyItemClick(item: Int, position: Int) {
        super.notifyItemClick(item, position)
        // A tapped colour is reported with its position.
        listener.onColorChanged(position, item)
    }
}
