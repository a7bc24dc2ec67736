/*
 * Two binders for one filter list, the effects and a leading none entry, each asking a
 * caller-supplied predicate for selection at bind time and reporting taps through a callback.
 * Selection is kept nowhere here, so rows change their look only when rebound. Both mark selection
 * on the same icon id, so the chosen entry looks alike in either layout.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter.item

import android.widget.ImageView
import com.evneren.gugu.common.imageloader.ImageParams
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.SpecialEffect
import com.evneren.gugu.data.model.short_video.editor.SpecialEffectDownloadStatus
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

/**
 * One filter effect of the list: icon, name, selection and download state; a tap reports the
 * effect with its position.
 */
class VideoFilterItemBinder(
    private val imageLoader: ImageParams.Builder,
    private val isSelected: (Int, SpecialEffect) -> Boolean,
    private val onClick: (Int, SpecialEffect) -> Unit
) : ItemBinder<SpecialEffect>() {

    /**
     * The layout id doubles as the view type, keeping these rows apart from the none entry's.
     */
    override fun getViewType(item: SpecialEffect): Int = R.layout.short_video_editor_item_video_filter

    override fun convert(vh: ViewHolderHelper, item: SpecialEffect, position: Int) {
        // The stored icon path is turned into a public URL before loading through the shared
        // builder.
        imageLoader.load(QiniuUrls.toPublicUrl(item.iconUrl)).into(vh.findView<ImageView>(R.id.iv_video_filter_icon))
        vh.setText(R.id.tv_video_filter_name, item.name)
        vh.setSelected(R.id.iv_video_filter_icon, isSelected(position, item))
        // The downloading label shows only while the status is DOWNLOADING; every other status
        // hides it.
        vh.setVisible(R.id.tv_video_filter_downloading, item.downloadStatus == SpecialEffectDownloadStatus.DOWNLOADING)
        // The position is captured at bind time and passed with the effect.
        vh.itemView.setOnClickListener { onClick(position, item) }
    }
}

/**
 * The "none" entry at position 0 (an UpdateOptions item): choosing it clears the filter.
 */
class NoneItemBinder(
    private val isSelected: () -> Boolean,
    private val onClick: () -> Unit
) : ItemBinder<UpdateOptions>() {

    override fun getViewType(item: UpdateOptions): Int = R.layout.short_video_editor_item_video_filter_none

    /**
     * The item's fields are not read; the row only shows whether none is chosen.
     */
    override fun convert(vh: ViewHolderHelper, item: UpdateOptions, position: Int) {
        vh.setSelected(R.id.iv_video_filter_icon, isSelected())
        vh.itemView.setOnClickListener { onClick() }
    }
}
