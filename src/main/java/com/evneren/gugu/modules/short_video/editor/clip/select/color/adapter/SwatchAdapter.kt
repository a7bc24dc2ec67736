/*
 * Binds ARGB color ints to swatch cells. Each cell is tinted and marked selected through the
 * isSelected callback, and a click reports the toggled state through onSelectChanged. Clicks and
 * first displays go to BiManagerUtils with the color as hex text; a layout listener detects
 * display by reading the color that convert stores in the view tag.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.color.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.resources.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class SwatchAdapter(
    private val isSelected: (position: Int, item: Int) -> Boolean,
    private val onSelectChanged: (position: Int, item: Int, select: Boolean) -> Unit
) : ItemBinder<Int>() {

    /**
     * Colors already reported as shown. Each one is sent once per adapter instance, even though
     * the listener fires on every relayout.
     */
    private val seenColors = mutableListOf<Int>()

    override fun getViewType(item: Int): Int {
        return R.layout.short_video_clip_item_select_clip_color
    }

    override fun convert(helper: ViewHolderHelper, item: Int, position: Int) {
        helper.itemView.tag = item
        // mutate() keeps the tint off other views that share this drawable's state.
        DrawableCompat.setTint(helper.itemView.findViewById<SimpleImageView>(R.id.iv_color).background.mutate(), item)
        helper.itemView.findViewById<ImageView>(R.id.iv_color_choose).isSelected = isSelected(position, item)
    }

    override fun notifyItemClick(item: Int, position: Int) {
        super.notifyItemClick(item, position)
        // Passes the inverse of the current state, so a click on a selected swatch asks to
        // deselect it.
        onSelectChanged(position, item, !isSelected(position, item))

        // For example, 0xFFFF0000 (-65536 as Int) becomes #FFFF0000.
        val colorHex = String.format("#%08X", item)
        BiManagerUtils.trackPageEventV2("1,click,video_processor_additem,video_processor_additem_colorcard_click,115", colorHex)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val color = v.tag as? Int
            if (color != null) {
                if (!seenColors.contains(color)) {
                    seenColors.add(color)

                    val colorHex = String.format("#%08X", color)
                    BiManagerUtils.trackPageEventV2("1,show,video_processor_additem,video_processor_additem_colorcard_show,115", colorHex)
                }
            }
        }
    }
}
