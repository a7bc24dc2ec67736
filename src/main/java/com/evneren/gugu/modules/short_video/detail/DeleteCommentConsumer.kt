/*
 * Removes a deleted comment, given as its id string, from the activity's adapter and animates the
 * removal. Adapter positions are the content index plus the header count.
 */
package com.evneren.gugu.modules.short_video.detail

import android.text.TextUtils
import com.evneren.gugu.data.model.comment.PostComment
import io.reactivex.functions.Consumer

class DeleteCommentConsumer(
    private val activity: ChumanShortVideoDetailActivity
): Consumer<Any> {
    override fun accept(data: Any) {
        val commentId = data as String
        val adapter = activity.adapterContent
        for (i in 0 until adapter.items.contents.size()) {
            val item: Any = adapter.items.contents[i]
            if (item is PostComment && TextUtils.equals(item.commentId, commentId)) {
                // The removal is followed by break, so the indexes shifted by it are never read.
                adapter.items.contents.removeAt(i)
                adapter.notifyItemRemoved(adapter.items.headers.size() + i)
                // When the last comment is gone, the footers are replaced by scrollState alone and
                // the last adapter position is redrawn.
                if (adapter.items.contents.size() == 0) {
                    adapter.items.footers.clear()
                    adapter.items.footers.add(activity.scrollState)
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                }
                break
            }
        }
    }
}
