/*
 * Handles a sent reply. It closes the reply dialog, then passes the Pair's String and its posted
 * PostComment to addReplyToComment.
 */
package com.evneren.gugu.modules.short_video.detail

import com.evneren.gugu.data.model.comment.PostComment
import io.reactivex.functions.Consumer
import kotlin.Pair

class SendCommentResultConsumer(
    private val activity: ChumanShortVideoDetailActivity
): Consumer<Any> {
    override fun accept(data: Any) {
        val pair = data as Pair<String, PostComment>
        activity.replyDialog.dismiss()
        activity.addReplyToComment(pair.first, pair.second)
    }
}
