/*
 * Binds voices to list rows that show the name, the icon and a check mark, and reports each
 * voice's first display to analytics. It also tracks one selected voice id. A click calls back
 * with the voice string and id, then marks the clicked row. Other rows change their mark only when
 * rebound, because selectedId is read only in convert.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evneren.gugu.common.base.BaseFragment
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.VoiceInfo
import com.evneren.gugu.resources.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class VoiceListAdapter(
    private val fragment: BaseFragment,
    private val fromId: String,
    private val categoryId: String,
    private val onVoiceSelectedListener: (String, String) -> Unit
) : ItemBinder<VoiceInfo>() {

    /**
     * Empty means that no voice is selected.
     */
    var selectedId = ""

    override fun getViewType(item: VoiceInfo): Int {
        return R.layout.short_video_editor_voice_item_voice_list
    }

    override fun onViewCreated(itemView: View) {
        super.onViewCreated(itemView)
        // reports each voice once, the first time its item is laid out
        itemView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val voiceInfo = v.tag
            // The flag lives on the item, so the report is sent only once even when views are
            // recycled.
            if (voiceInfo is VoiceInfo && !voiceInfo._isShow) {
                voiceInfo._isShow = true
                BiManagerUtils.trackPageEventV2("1,show,video_processor_text_to_speech,speech_show,115",
                    fromId + "_" + categoryId + "_" + voiceInfo.id)
            }
        }
    }

    override fun convert(helper: ViewHolderHelper, info: VoiceInfo, position: Int) {
        val itemView = helper.itemView
        // The tag lets the layout listener, added once per view, reach whichever item is currently
        // bound.
        itemView.tag = info
        val nameTv = itemView.findViewById<TextView>(R.id.tv_voice)
        nameTv.text = info.name
        ImageLoaderManager.with(fragment)
            .load(QiniuUrls.publicImageUri(info.icon, 50, 50))
            .placeHolder(R.drawable.img5)
            .error(R.drawable.img5)
            .into(itemView.findViewById<SimpleImageView>(R.id.iv_bg))

        val ivSelect = itemView.findViewById<ImageView>(R.id.iv_select)
        ivSelect.visibility = if (selectedId.isEmpty() || selectedId != info.id) {
            View.GONE
        } else {
            View.VISIBLE
        }
        itemView.setOnClickListener {
            // Clicking the selected voice again does nothing. A null id is stored as empty, which
            // reads as no selection.
            if (selectedId != info.id) {
                onVoiceSelectedListener(info.voice ?: "", info.id ?: "")
                itemView.findViewById<ImageView>(R.id.iv_select).let {
                    it.visibility = View.VISIBLE
                }
                selectedId = info.id ?: ""
            }
        }
    }
}
