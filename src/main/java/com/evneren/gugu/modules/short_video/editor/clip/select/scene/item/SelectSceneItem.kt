/*
 * Binds each scene resource to a grid card: it loads the thumbnail (or the file name when there is
 * none) at a third of the screen width and shows the selection mark. A click asks the host
 * callbacks to flip the selection and logs a click event. The resource rides on the view tag, so
 * one shared layout listener can log a show event.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select.scene.item

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.res.R
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

/**
 * Selection state lives with the caller: isSelected is read on bind and on click, and
 * onSelectChanged receives the inverted value.
 */
class SelectSceneItem(
        private val isSelected: (position: Int, ResourceInfoAtom) -> Boolean,
        private val onSelectChanged: (position: Int, ResourceInfoAtom, selected: Boolean) -> Unit
) : ItemBinder<ResourceInfoAtom>() {
    override fun getViewType(data: ResourceInfoAtom): Int =
            R.layout.short_video_clip_item_select_clip_scene

    override fun convert(helper: ViewHolderHelper, data: ResourceInfoAtom, position: Int) {
        // ShowTracker reads this tag to find the resource whenever the view is laid out.
        helper.itemView.tag = data
        val path = if (!TextUtils.isEmpty(data.thumbnail)) data.thumbnail else data.fileName
        ImageLoaderManager.with(helper.itemView.context)
                .load(
                        QiniuUrls.publicImageUri(path, cardSize, cardSize)
                )
                .placeHolder(R.drawable.create_comic_default)
                .error(R.drawable.create_comic_default)
                .into(helper.itemView.findViewById<SimpleImageView>(R.id.iv_scene_image))
        helper.itemView.findViewById<ImageView>(R.id.iv_scene_choose).apply {
            isSelected = this@SelectSceneItem.isSelected(position, data)
        }
    }

    override fun notifyItemClick(data: ResourceInfoAtom, position: Int) {
        super.notifyItemClick(data, position)
        // Passes the negation of the current state, so a selected item yields false; the mark is
        // only set in convert, so it changes when this position is rebound.
        onSelectChanged(position, data, !isSelected(position, data))
        val value = "${data.categoryId}_${data.id}"
        BiManagerUtils.trackPageEventV2("1,click,video_processor_additem,video_processor_additem_scencecard_click,115", value)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.addOnLayoutChangeListener(ShowTracker)
    }

    companion object {
        /**
         * Computed once; for example, a 1080-pixel-wide screen requests 360x360 images.
         */
        private val cardSize: Int =
                ScreenMetrics.getScreenWidth() / 3

        // Reports the show event once per item, the first time its view is laid out.
        private object ShowTracker : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val data = (view?.tag as? ResourceInfoAtom) ?: return
                // The flag lives on the resource object, so re-layouts and recycled views don't
                // log it again.
                if (data.hasShow) return
                data.hasShow = true
                val value = "${data.categoryId}_${data.id}"
                BiManagerUtils.trackPageEventV2("1,show,video_processor_additem,video_processor_additem_scencecard_show,115", value)
            }
        }
    }
}
