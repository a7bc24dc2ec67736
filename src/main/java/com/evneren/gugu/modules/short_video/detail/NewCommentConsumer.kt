/*
 * Puts a newly posted comment at the top of the activity's comment list and redraws the whole
 * adapter.
 */
package com.evneren.gugu.modules.short_video.detail

import com.evneren.gugu.data.model.comment.PostComment
import io.reactivex.functions.Consumer

class NewCommentConsumer(
    private val activity: ChumanShortVideoDetailActivity
): Consumer<Any> {
    override fun accept(data: Any) {
        val comment = data as PostComment
        val adapter = activity.adapterContent
        val list = adapter.items.contents
        // When the list was empty, footers such as the empty-list scrollState are cleared so they
        // don't sit under the new first comment.
        if (list.isEmpty()) {
            adapter.items.footers.clear()
        }
        adapter.items.contents.insert(0, comment)
        adapter.notifyDataSetChanged()
    }
}
