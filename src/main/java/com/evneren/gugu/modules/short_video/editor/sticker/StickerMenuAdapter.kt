/*
 * Binds ResourceInfo entries to a single image-item layout through the ItemBinder base class.
 * convert fills each row: it loads the thumbnail at one fifth of the screen width, shows or hides
 * the expand, loop, dynamic-label and inner-outline decorations from the entry's flags, and
 * forwards clicks to the constructor lambda together with the bound position. For an entry with
 * isCruSelectDynamic set, it shows a guide popup once and records in UserSettings that the guide
 * has been shown. The public scaleType and showName fields are read on every bind, so changing
 * them only affects rows bound afterwards.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.evneren.gugu.common.imageloader.CornerType
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.editor.R
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class StickerMenuAdapter(
    private val onItemClickListener: (position: Int, info: ResourceInfo<*>, v: View) -> Unit
) : ItemBinder<ResourceInfo<*>>() {

    private var showNewFlag: Boolean = false
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    var showName: Boolean = false

    /**
     * Every entry maps to the same layout, so all rows share one view type.
     */
    override fun getViewType(any: ResourceInfo<*>) = R.layout.sticker_menu_common_item_image

    override fun convert(helper: ViewHolderHelper, any: ResourceInfo<*>, position: Int) {
        val info = any as ResourceInfo<*>

        helper.setVisible(R.id.iv_flag_new, showNewFlag && info.hasNew == 1)

        val imageView = helper.itemView.findViewById<SimpleImageView>(R.id.iv_image)
        imageView.setScaleType(scaleType)
        // Requests the thumbnail at itemSize by itemSize, and uses the same default drawable both
        // while loading and when loading fails.
        ImageLoaderManager.with(helper.itemView.context)
            .load(QiniuUrls.publicImageUri(info.thumbnail, itemSize, itemSize))
            .asDrawable()
            .placeHolder(R.drawable.create_comic_default)
            .error(R.drawable.create_comic_default)
            .into(imageView)

        //是否是扩展图标
        val expandImageView = helper.itemView.findViewById<ImageView>(R.id.iv_pop_back)
        expandImageView.isVisible = info.isExpand
        helper.itemView.findViewById<View>(R.id.v_bg_pop_back).isVisible = info.isExpand

        // The listener captures the position passed at bind time, so it reports that index until
        // the row is bound again.
        helper.itemView.setOnClickListener { v -> onItemClickListener(position, info, v) }

        if (info.isCruSelectDynamic) {
            helper.itemView.findViewById<ImageView>(R.id.iv_loop).apply {
                isVisible = true
                this.isSelected = info.isLoop
            }
            helper.itemView.findViewById<View>(R.id.v_loop_bg).isVisible = true
            helper.itemView.findViewById<TextView>(R.id.tv_loop).isVisible = true

            //是否有过点击引导
            if (UserSettings.getUserStore().hasClickGuide == false) {
                // The flag is set before the popup is shown, so later bindings of any row skip the
                // guide.
                UserSettings.getUserStore().hasClickGuide = true
                // the guide's placement depends on the item's column in the row of five
                when (!(position.plus(1).rem(5) == 0 || position.plus(1).rem(5) == 1)) {
                    true -> {
                        StickerGuidePopup(helper.itemView.context).showAt(
                            2,
                            helper.itemView.findViewById<SimpleImageView>(R.id.iv_image)
                        )
                    }
                    else -> {
                        // Only the first and last columns reach this branch, and the two
                        // conditions below cover both of them.
                        when {
                            (position.plus(1).rem(5) == 0) -> {
                                StickerGuidePopup(helper.itemView.context).showAt(
                                    1,
                                    helper.itemView.findViewById<SimpleImageView>(R.id.iv_image)
                                )
                            }
                            (position.plus(1).rem(5) == 1) -> {
                                StickerGuidePopup(helper.itemView.context).showAt(
                                    0,
                                    helper.itemView.findViewById<SimpleImageView>(R.id.iv_image)
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Both branches set all three loop views, so a reused item view never keeps visibility
            // left over from another entry.
            helper.itemView.findViewById<ImageView>(R.id.iv_loop).isVisible = false
            helper.itemView.findViewById<View>(R.id.v_loop_bg).isVisible = false
            helper.itemView.findViewById<TextView>(R.id.tv_loop).isVisible = false
        }

        //是否有内描边
        if (info.isInner)
            // The else branch clears the background to null, so an outline drawn for an earlier
            // entry does not persist on a reused view.
            helper.itemView.findViewById<View>(R.id.v_bg_icon).background =
                DimenUtils.getDrawable(R.drawable.short_video_sticker_shape_icon_bg)
        else
            helper.itemView.findViewById<View>(R.id.v_bg_icon).background = null

        // hasDynamic is compared as a string, so only the exact value "1" shows the dynamic label.
        helper.itemView.findViewById<ImageView>(R.id.iv_dynamic_lab).isVisible =
            info.hasDynamic == "1"

        val imageName = helper.itemView.findViewById<TextView>(R.id.tv_name)
        imageName.text = info.name

        // When the name sits below the image, only the top corners are rounded; otherwise all
        // corners are rounded.
        if (showName) {
            imageName.isVisible = true
            helper.itemView.findViewById<SimpleImageView>(R.id.iv_image)
                .setCornerType(CornerType.TOP)
        } else {
            imageName.isVisible = false
            helper.itemView.findViewById<SimpleImageView>(R.id.iv_image)
                .setCornerType(CornerType.ALL)
        }
    }

    companion object {
        /**
         * Computed once, when the companion is first used, so later screen width changes do not
         * resize thumbnails; for example, a 360 dp wide screen gives 72.
         */
        private val itemSize = ScreenMetrics.getScreenWidthDp() / 5
    }
}
