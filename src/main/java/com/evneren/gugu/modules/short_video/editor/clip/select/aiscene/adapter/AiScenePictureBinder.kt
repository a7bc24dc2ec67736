/*
 * Binds AI picture cells in a grid three to a row: it loads the thumbnail, shows selection from
 * the caller's predicate, and reports clicks and first showings to analytics. Selection state
 * lives with the caller, which is read through isSelected and changed through onSelectChanged. The
 * picture is stored in the item view's tag on each bind, so the shared layout listener can tell
 * which picture a view currently shows.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.aiscene.adapter

import android.view.View
import android.widget.ImageView
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.gugu.resources.R
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class AiScenePictureBinder(
    private val isSelected: (Int, AiPicture) -> Boolean,
    private val onSelectChanged: (Int, AiPicture, Boolean) -> Unit
) : ItemBinder<AiPicture>() {

    override fun convert(helper: ViewHolderHelper, picture: AiPicture, position: Int) {
        // ShowTrackListener reads this tag, and it is set on every bind because recycled views
        // move between pictures.
        helper.itemView.tag = picture
        ImageLoaderManager.with(helper.itemView.context)
            .load(QiniuUrls.aiImageUri(picture.pictureUrl, itemSize, itemSize))
            .placeHolder(R.drawable.create_comic_default)
            .error(R.drawable.create_comic_default)
            .into(helper.itemView.findViewById<SimpleImageView>(R.id.iv_aiscene_image))

        val chooseView = helper.itemView.findViewById<ImageView>(R.id.iv_aiscene_choose)
        chooseView.isSelected = isSelected(position, picture)
    }

    override fun notifyItemClick(picture: AiPicture, position: Int) {
        super.notifyItemClick(picture, position)
        // Asks the caller to flip the selection; this method does not touch chooseView, so the new
        // state shows once convert runs again.
        onSelectChanged(position, picture, !isSelected(position, picture))
        BiManagerUtils.trackPageEventV2(
            "1,click,video_processor_additem,video_processor_additem_aicard_click,115,1003009001001",
            picture.id)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // One listener object is shared by all views, so adding it to each created view creates no
        // new objects.
        view.addOnLayoutChangeListener(ShowTrackListener)
    }

    override fun getViewType(item: AiPicture): Int {
        return R.layout.short_video_clip_item_select_clip_aiscene
    }

    // reports each picture's first appearance once
    private object ShowTrackListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            val picture = v.tag as? AiPicture
            // The flag lives on the picture object, so showing that same object again after
            // scrolling is not tracked twice.
            if (picture != null && !picture.hasShow) {
                picture.hasShow = true
                BiManagerUtils.trackPageEventV2(
                    "1,show,video_processor_additem,video_processor_additem_aicard_show,115,1003009001001",
                    picture.id)
            }
        }
    }

    companion object {
        /**
         * Computed once when the class loads; for example, a screen 360dp wide gives 120 per side.
         */
        private val itemSize = ScreenMetrics.getScreenWidthDp() / 3
    }
}
