/*
 * Binds an AiPicture into a recycler item: sets the image view's aspect ratio and scale type from
 * this binder's mutable fields, then loads a square thumbnail URL through the image loader, using
 * one default drawable as both placeholder and error image.
 */
package com.evneren.gugu.module.editor.comic.menu.adapter

import android.widget.ImageView
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.R
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class MenuImageItem : ItemBinder<AiPicture>() {
    companion object {
        // Thumbnails are requested at a fifth of the screen width
        private val thumbSize = ScreenMetrics.getScreenWidthDp() / 5
    }

    /**
     * Read on every bind, so a change here affects only items bound afterward.
     */
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    var aspectRatio: Float = 1f

    override fun convert(helper: ViewHolderHelper?, item: AiPicture?, position: Int) {
        // A null item or null helper makes this bind throw rather than skip.
        val image = item as AiPicture
        helper!!.itemView.findViewById<SimpleImageView>(R.id.iv_image).setAspectRatio(aspectRatio)
        helper.itemView.findViewById<SimpleImageView>(R.id.iv_image).apply {
            scaleType = this@MenuImageItem.scaleType
        }
        // Width and height both use thumbSize, so a 360 dp wide screen requests a 72 by 72
        // thumbnail.
        ImageLoaderManager.with(helper.itemView.context)
            .load(QiniuUrls.aiImageUri(image.getPictureUrl(), thumbSize, thumbSize))
            .placeHolder(R.drawable.create_comic_default)
            .error(R.drawable.create_comic_default)
            .into(helper.itemView.findViewById<SimpleImageView>(R.id.iv_image))
    }

    override fun getViewType(item: AiPicture?): Int = R.layout.editor_comic_menu_common_item_image
}
