/*
 * Tells DiffUtil when two rows of a mixed list match: short video items by videoId, and Boolean,
 * String and Int marker items by value. Any other pairing, including two values of different
 * types, counts as different.
 */
package cn.sydelia.chumanlite.user

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal

class AnotherShortVideoDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ShortVideoItemVal && newItem is ShortVideoItemVal) {
            return TextUtils.equals(oldItem.videoId, newItem.videoId)
        } else if (oldItem is Boolean && newItem is Boolean) {
            return oldItem == newItem
        } else if (oldItem is String && newItem is String) {
            return TextUtils.equals(oldItem, newItem)
        } else if (oldItem is Int && newItem is Int) {
            return oldItem == newItem
        }
        return false
    }

    /**
     * Video rows count as unchanged only if videoId, hasLike, videoStatus, width and height all
     * match, so a change to any of these rebinds the row. Other fields such as likeNum aren't
     * compared here.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ShortVideoItemVal && newItem is ShortVideoItemVal) {
            return TextUtils.equals(oldItem.videoId, newItem.videoId) &&
                    oldItem.hasLike == newItem.hasLike &&
                    oldItem.videoStatus == newItem.videoStatus &&
                    oldItem.width == newItem.width &&
                    oldItem.height == newItem.height
        } else if (oldItem is Boolean && newItem is Boolean) {
            return oldItem == newItem
        } else if (oldItem is String && newItem is String) {
            return TextUtils.equals(oldItem, newItem)
        } else if (oldItem is Int && newItem is Int) {
            return oldItem == newItem
        }
        return false
    }
}
