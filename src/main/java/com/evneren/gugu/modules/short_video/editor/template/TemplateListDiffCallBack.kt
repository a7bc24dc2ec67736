/*
 * Tells a list differ how to compare TemplateInfo entries: identity is the id, and contents match
 * only when id, title and image url are all equal. A pair in which either item is not a
 * TemplateInfo always counts as different.
 */
package com.evneren.gugu.modules.short_video.editor.template

import androidx.recyclerview.widget.DiffUtil
import com.evneren.gugu.data.model.short_video.TemplateInfo

class TemplateListDiffCallBack : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is TemplateInfo && newItem is TemplateInfo) {
            oldItem.id == newItem.id
        } else {
            false
        }
    }

    /**
     * Fields of TemplateInfo other than these three are ignored, so a change to them alone does
     * not rebind the item.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is TemplateInfo && newItem is TemplateInfo) {
            val areContentsSame = oldItem.id == newItem.id
            val areTitleSame = oldItem.title == newItem.title
            val areImgUrlSame = oldItem.imgUrl == newItem.imgUrl
            areContentsSame && areTitleSame && areImgUrlSame
        } else {
            false
        }
    }
}
