/*
 * Binds each ResourcePackageInfo to one cell of the sticker package list, using a single layout
 * for every item. The caller sets the public show flags before binding, and convert reads them on
 * every bind. Because cells are recycled, each optional view gets its visibility set in both
 * branches so no state carries over from the previous item. The cell loads a square thumbnail of
 * itemSize and sets an optional name and an optional price label. Badges for dynamic content and
 * count are shown or hidden from the item's fields.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evneren.gugu.common.imageloader.CornerType
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.menu.CurrencyType
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.resources.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.base.HtmlBuilder
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class StickerPackageItemProvider : ItemBinder<ResourcePackageInfo>() {

    var showName:Boolean = false
    var showNewFlag: Boolean = false
    var showPrice: Boolean = false
    private var showFlagNumber: Boolean = false

    /**
     * Applied to the image view on every bind, so a recycled cell never keeps a different scale
     * type.
     */
    private var scaleType:ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

    override fun convert(helper: ViewHolderHelper, info: ResourcePackageInfo, position: Int) {
        // The badge needs both the provider-wide switch and the item's own hasNew value of exactly
        // 1.
        helper.setVisible(R.id.iv_flag_new, showNewFlag && info.hasNew == 1)

        helper.itemView.findViewById<SimpleImageView>(R.id.iv_image).scaleType = this.scaleType

        // The URL asks for a square of itemSize on each side, and the placeholder and the error
        // image are the same drawable.
        ImageLoaderManager.with(helper.itemView.context).asDrawable().load(QiniuUrls.publicImageUri(info.thumbnail, itemSize, itemSize))
                .placeHolder(R.drawable.create_comic_default)
                .error(R.drawable.create_comic_default)
                .into(helper.itemView.findViewById<SimpleImageView>(R.id.iv_image))

        helper.itemView.findViewById<TextView>(R.id.tv_name).text = info.name

        // When the name sits under the image, only the top corners are rounded so the two read as
        // one card; otherwise all corners are rounded.
        if (showName) {
            helper.itemView.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            helper.itemView.findViewById<SimpleImageView>(R.id.iv_image).setCornerType(CornerType.TOP)
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            helper.itemView.findViewById<SimpleImageView>(R.id.iv_image).setCornerType(CornerType.ALL)
        }

        if (showPrice){
            helper.itemView.findViewById<TextView>(R.id.tv_price).visibility = View.VISIBLE
            // The checks run in order: free or basic items first, then items that must be bought,
            // and anything left is labelled as already bought.
            if (info.isFreeOrBasicRes()) {
                helper.itemView.findViewById<TextView>(R.id.tv_price).text = AppContext.getApplication().getString(R.string.short_video_editor_common_price_free)
            } else if (info.isShouldBuy()) {
                // Only the Gems currency code picks the diamond icon; every other price type falls
                // back to the coin icon.
                val res = if (info.priceType == CurrencyType.Gems.code) R.drawable.diamond_normal_24 else R.drawable.coin_normal_24
                // The label is the currency icon, then a space, then the discounted price, not the
                // list price.
                helper.itemView.findViewById<TextView>(R.id.tv_price).text = HtmlBuilder().appendImage(res).appendSpace().appendNumber(info.discountPrice).build()
            } else {
                helper.itemView.findViewById<TextView>(R.id.tv_price).text = AppContext.getApplication().getString(R.string.short_video_editor_common_price_hasbuy)
            }
        }else{
            helper.itemView.findViewById<TextView>(R.id.tv_price).visibility = View.GONE
        }

        helper.itemView.findViewById<ImageView>(R.id.iv_dynamic_lab).visibility = if (info.hasDynamic == 1) View.VISIBLE else View.GONE

        // A count of 1 or less hides the badge, so an item with count 3 shows "3" and an item with
        // count 1 shows nothing.
        if (showFlagNumber && info.count > 1) {
            helper.itemView.findViewById<TextView>(R.id.tv_flag_number).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tv_flag_number).text = info.count.toString()
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_flag_number).visibility = View.GONE
        }

    }

    override fun getViewType(item: ResourcePackageInfo): Int {
        return R.layout.video_editor_sticker_menu_common_item_image
    }

    companion object {
        /**
         * Computed once, when the companion loads, as a fifth of the screen width in dp; a 360 dp
         * screen gives 72.
         */
        private val itemSize = ScreenMetrics.getScreenWidthDp() / 5
    }
}
