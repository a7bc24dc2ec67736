/*
 * Binds one second-level category row with the same layout and steps as the first-level binder. It
 * is typed to SecondCategoryItem, which the view model emits for the second tab. The listener
 * decides both the selected state and what a tap does. The row itself only keeps a momentary
 * highlight.
 */
package com.evneren.gugu.modules.short_video.publish.select_tags

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evneren.gugu.data.bitmap.OrientationUtils
import com.evneren.gugu.res.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

internal class SecondCategoryBinder(private val listener: TagSelectionListener) : ItemBinder<SecondCategoryItem>() {
    override fun getViewType(t: SecondCategoryItem) = R.layout.short_video_publish_select_tags_item_category

    /**
     * Recycled rows come through here as well, so visibility and selection are set explicitly each
     * time, and the old click listener is replaced.
     */
    override fun convert(holder: ViewHolderHelper, item: SecondCategoryItem, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_category_name).text = item.category.name
        holder.itemView.findViewById<ImageView>(R.id.iv_last_choose).visibility = if (OrientationUtils.isNormalOrientation(item.category.isChoose)) View.VISIBLE else View.GONE
        holder.itemView.findViewById<ImageView>(R.id.iv_choose).isSelected = listener.isSelected(item.category)
        holder.itemView.findViewById<ImageView>(R.id.iv_choose).setOnClickListener(SecondCategoryClickListener(item))
    }

    private inner class SecondCategoryClickListener(private val item: SecondCategoryItem) : View.OnClickListener {
        override fun onClick(v: View) {
            // The icon is highlighted at once. The next bind corrects it from listener.isSelected
            // if the listener decides otherwise.
            v.isSelected = true
            listener.onCategoryClick(item.category)
        }
    }
}
