/*
 * Opens the activity's shared reply dialog for a tapped comment, but only after
 * releaseOrientationLock returns true.
 */
package com.evneren.gugu.modules.short_video.detail

import android.view.View
import com.evneren.gugu.data.model.comment.PostComment

class ReplyClickListener(
    private val item: ChumanShortVideoDetailActivity.CommentItem,
    private val comment: PostComment
): View.OnClickListener {
    override fun onClick(v: View?) {
        if (item.activity.releaseOrientationLock()) {
            val dialog = item.activity.replyDialog
            // The reply goes to the tapped comment itself.
            dialog.commentId = comment.commentId
            // Both fields are set before show, and a later tap on another comment overwrites them
            // in the same dialog.
            dialog.replyNickname = comment.nickName
            item.activity.replyDialog.show()
        }
    }
}
