package com.evneren.gugu.modules.short_video.detail

import android.view.View
import com.evneren.gugu.data.model.comment.PostComment

class ReplyClickListener(
    private val item: ChumanShortVideoDetailActivity.CommentItem,
    private val comment: PostComment
): View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing opens unless releaseOrientationLock returns true.
        if (item.activity.releaseOrientationLock()) {
            val dialog = item.activity.replyDialog
            dialog.type = 4
            // Target and comment ids are both the tapped comment, since this replies to it
            // directly.
            dialog.targetId = comment.commentId
            dialog.commentId = comment.commentId
            dialog.nickName = comment.nickName
            item.activity.replyDialog.show()
        }
    }
}
