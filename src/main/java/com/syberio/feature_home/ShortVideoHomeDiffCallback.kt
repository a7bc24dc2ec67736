/*
 * Tells RecyclerView's DiffUtil how to match and compare the mixed items of a short-video home
 * list: banners, video items, publish task entries, and plain Boolean, String or Int values.
 * areItemsTheSame pairs items of the same type by a stable key. areContentsTheSame is consulted
 * only for pairs already judged the same, and compares the fields that can change. A pair of
 * different types never matches, so a type change at a position becomes a removal plus an
 * insertion.
 */
package com.syberio.feature_home

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.evneren.gugu.data.model.short_video.ShortVideoBannerModel
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal
import com.evneren.gugu.modules.short_video.publish.service.ShortVideoTaskData

class ShortVideoHomeDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Keys are newsId for banners, videoId for videos and localId for tasks. TextUtils.equals
     * treats two null ids as equal.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ShortVideoBannerModel && newItem is ShortVideoBannerModel) {
            return TextUtils.equals(oldItem.newsId, newItem.newsId)
        }
        if (oldItem is ShortVideoItemVal && newItem is ShortVideoItemVal) {
            return TextUtils.equals(oldItem.videoId, newItem.videoId)
        }
        if (oldItem is ShortVideoTaskData && newItem is ShortVideoTaskData) {
            return oldItem.localId == newItem.localId
        }
        if (oldItem is Boolean && newItem is Boolean) {
            return oldItem == newItem
        }
        if (oldItem is String && newItem is String) {
            return TextUtils.equals(oldItem, newItem)
        }
        if (oldItem is Int && newItem is Int) {
            return oldItem == newItem
        }
        // Mismatched or unlisted types never count as the same item.
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ShortVideoBannerModel && newItem is ShortVideoBannerModel) {
            // The id check repeats areItemsTheSame, and a change in jumpUrl, thumb or title makes
            // DiffUtil report the banner as changed.
            val tid = TextUtils.equals(oldItem.newsId, newItem.newsId)
            val url = TextUtils.equals(oldItem.jumpUrl, newItem.jumpUrl)
            val style = TextUtils.equals(oldItem.thumb, newItem.thumb)
            val title = TextUtils.equals(oldItem.title, newItem.title)
            return tid && url && style && title
        }
        if (oldItem is ShortVideoItemVal && newItem is ShortVideoItemVal) {
            val vid = TextUtils.equals(oldItem.videoId, newItem.videoId)
            val like = oldItem.hasLike == newItem.hasLike
            val vsta = oldItem.videoStatus == newItem.videoStatus
            // For example, likeNum moving from 10 to 11 with every other field equal makes this
            // pair return false, so the row is rebound.
            val fav = oldItem.likeNum == newItem.likeNum
            val prog = oldItem.progress == newItem.progress
            val staD = TextUtils.equals(oldItem.statusDesc, newItem.statusDesc)
            val width = oldItem.width == newItem.width
            val height = oldItem.height == newItem.height
            return vid && like && vsta && fav && prog && staD && width && height
        }
        // videoInfo may be null; if both are null, width and height compare null to null, which
        // counts as equal.
        if (oldItem is ShortVideoTaskData && newItem is ShortVideoTaskData) {
            return oldItem.localId == newItem.localId
                && oldItem.status == newItem.status
                && oldItem.currentProgress == newItem.currentProgress
                && TextUtils.equals(oldItem.reason, newItem.reason)
                && oldItem.videoInfo?.width == newItem.videoInfo?.width
                && oldItem.videoInfo?.height == newItem.videoInfo?.height
        }
        if (oldItem is Boolean && newItem is Boolean) {
            return oldItem == newItem
        }
        if (oldItem is String && newItem is String) {
            return TextUtils.equals(oldItem, newItem)
        }
        if (oldItem is Int && newItem is Int) {
            return oldItem == newItem
        }
        // DiffUtil asks only about pairs that areItemsTheSame accepted, so mixed or unlisted types
        // do not reach this line through DiffUtil.
        return false
    }
}
