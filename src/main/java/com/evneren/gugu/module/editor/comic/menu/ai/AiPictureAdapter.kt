/*
 * Binds AI pictures into square thumbnails and keeps a multi-selection in selectedPictures.
 * convert loads each thumbnail and wires two click paths. In selection mode a thumbnail tap is
 * routed through its checkbox, whose click lands in onClick and updates the list. Otherwise the
 * tap goes straight to the listener. Every selection change, clearSelection included, hands the
 * listener the same live list.
 */
package com.evneren.gugu.module.editor.comic.menu.ai

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatCheckBox
import com.evneren.gugu.app.R
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.widget.AspectRatioImageView
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.lib.device.ScreenMetrics
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class AiPictureAdapter(private val listener: OnPictureActionListener):
    ItemBinder<AiPicture>(),
    View.OnClickListener {

    companion object {
        /**
         * Computed once, when the class loads; on a 1080-pixel-wide screen it is 270, used for
         * both thumbnail dimensions.
         */
        private val thumbSize = ScreenMetrics.getScreenWidth() / 4
    }

    val selectedPictures = ArrayList<AiPicture>()
    /**
     * Shows the checkboxes and turns thumbnail taps into toggles; convert reads it, so a row
     * reflects a change only when it is rebound.
     */
    var selectable: Boolean = false

    override fun getViewType(item: AiPicture): Int {
        return R.layout.aipicture_ai_item_image
    }

    override fun convert(
        helper: ViewHolderHelper,
        item: AiPicture,
        position: Int
    ) {
        val picture = item as AiPicture

        val url = picture.pictureUrl

        ImageLoaderManager.with(helper!!.itemView.context)
            .load(
                QiniuUrls.aiImageUri(
                    url,
                    thumbSize,
                    thumbSize
                )
            )
            .placeHolder(R.drawable.aipicture_icon_placeholder)
            .error(R.drawable.aipicture_icon_placeholder)
            .into(helper.itemView.findViewById<AspectRatioImageView>(R.id.iv_thumb))

        val checkBox = helper.itemView.findViewById<AppCompatCheckBox>(R.id.cb_check)
        checkBox.visibility = if(selectable) View.VISIBLE else View.GONE
        // Checked state comes from the list, not from the recycled view, so a reused row shows the
        // current selection.
        checkBox.isChecked = selectedPictures.contains(picture)
        // onClick reads the picture back from this tag.
        checkBox.tag = picture
        checkBox.setOnClickListener(this)

        helper.itemView.findViewById<AspectRatioImageView>(R.id.iv_thumb).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(selectable){
                    // performClick toggles the box before calling onClick, so the list is updated
                    // the same way as a direct tap.
                    checkBox.performClick()
                } else {
                    listener.onPictureClicked(picture)
                }
            }
        })
    }

    override fun onClick(v: View) {
        if(v.id == R.id.cb_check){
            val picture = v.tag as? AiPicture
            if(picture != null && v is CheckBox){
                // The click has already flipped isChecked, so it holds the new state.
                if(v.isChecked){
                    selectedPictures.add(picture)
                } else {
                    selectedPictures.remove(picture)
                }
                listener.onSelectionChanged(selectedPictures)
            }
        }
    }

    fun clearSelection() {
        selectedPictures.clear()
        listener.onSelectionChanged(selectedPictures)
    }

    interface OnPictureActionListener {
        fun onPictureClicked(item: AiPicture)

        fun onSelectionChanged(selections: List<AiPicture>)
    }
}
