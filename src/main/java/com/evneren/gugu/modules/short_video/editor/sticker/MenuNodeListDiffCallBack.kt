/*
 * Compares list items for DiffUtil, where the list holds Any but only ResourceInfo entries are
 * compared. Any pair that is not two ResourceInfo objects counts as different items and different
 * content.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import androidx.recyclerview.widget.DiffUtil
import com.evneren.gugu.data.model.menu.ResourceInfo

class MenuNodeListDiffCallBack : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is ResourceInfo<*> && newItem is ResourceInfo<*>) {
            // Identity needs both id and atomId to match.
            oldItem.id == newItem.id && oldItem.atomId == newItem.atomId
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is ResourceInfo<*> && newItem is ResourceInfo<*>) {
            // Only these three flags decide content equality, so changes to other fields do not
            // cause a rebind.
            oldItem.isExpand == newItem.isExpand &&
            oldItem.isCruSelectDynamic == newItem.isCruSelectDynamic &&
            oldItem.isLoop == newItem.isLoop
        } else {
            false
        }
    }

}
