/*
 * Forwards a tap on a comment row to the owning activity's showCommentActions, passing the comment
 * bound to this row.
 */
package com.evneren.gugu.modules.short_video.detail

import android.view.View
import com.evneren.gugu.data.model.comment.PostComment

class CommentActionClickListener(
    private val item: ChumanShortVideoDetailActivity.CommentItem,
    private val comment: PostComment
): View.OnClickListener {
    override fun onClick(v: View?) {
        item.activity.showCommentActions(comment)
    }

}
