/*
 * Binds one local video to a grid cell, loading the cover from the video file's URI and showing
 * the duration as a clock string.
 */
package com.evneren.gugu.modules.short_video.choose

import android.net.Uri
import android.widget.TextView
import com.evneren.gugu.app.R
import com.evneren.gugu.common.imageloader.SimpleImageView
import com.evneren.gugu.data.model.school.LocalVideoInfo
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.ViewHolderHelper

class ChooseVideoItemBinder : ItemBinder<LocalVideoInfo>() {
    override fun convert(helper: ViewHolderHelper, item: LocalVideoInfo?, position: Int) {
        item as LocalVideoInfo
        val videoCover = helper.findView(R.id.siv_cover) as SimpleImageView
        videoCover.setImageURI(Uri.fromFile(item.videoFile))

        (helper.findView(R.id.tv_title) as TextView).text = run {
            val duration = item.duration
            if (duration < 10) "00:0$duration" else {
                if (duration < 60) "00:$duration" else {
                    val second = duration % 60
                    if (second < 10) {
                        "${duration / 60}:0$second"
                    } else {
                        "${duration / 60}:$second"
                    }
                }
            }
        }
    }

    /**
     * Every item uses the same layout, and its resource id also serves as the view type.
     */
    override fun getViewType(item: LocalVideoInfo?): Int {
        return R.layout.short_video_choose_item_choose_video
    }
}
