package com.evneren.gugu.component.photo

import com.evneren.gugu.data.R
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

/**
 * The camera tile at the head of the image grid; a tap opens the camera.
 */
class CameraItemProvider : ItemBinder<String>() {
    override fun getViewType(item: String): Int {
        return R.layout.item_image_selector_camera
    }

    override fun convert(vh: ViewHolderHelper, item: String, position: Int) {
        // Square cell, a third of the screen wide, like the image cells.
        vh.itemView.layoutParams.height = ScreenMetrics.getScreenWidth() / 3
    }
}
