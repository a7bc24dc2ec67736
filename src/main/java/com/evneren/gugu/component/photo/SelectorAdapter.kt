/*
 * Binds one placeholder item type to the image selector item layout. Each item's height is set to
 * one third of the screen width, for example 360 pixels on a screen 1080 pixels wide.
 */
package com.evneren.gugu.component.photo

import com.evneren.gugu.data.R
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class SelectorAdapter : ItemBinder<SelectorAdapter.Singleton>() {
    override fun getViewType(t: Singleton): Int {
        return R.layout.item_image_selector_fmpz
    }

    override fun convert(helper: ViewHolderHelper, item: Singleton, position: Int) {
        val itemView = helper.itemView
        val layoutParams = itemView.layoutParams
        layoutParams.height = ScreenMetrics.getScreenWidth() / 3
    }

    /**
     * The single marker item, which carries no data.
     */
    object Singleton
}
