/*
 * Turns a tap on a comment's like control into an immediate local like. The LikeView, the comment
 * model and the count label are updated at once, an analytics event is logged and the activity's
 * likeComment is called. A tap does nothing when releaseOrientationLock returns false or the view
 * already shows a like, so this never unlikes.
 */
package com.evneren.gugu.modules.short_video.detail

import android.view.View
import android.widget.TextView
import com.evneren.gugu.app.R
import com.evneren.gugu.component.ui.LikeView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.comment.PostComment
import com.evneren.lib.device.DimenUtils

class LikeClickListener(
    private val item: ChumanShortVideoDetailActivity.CommentItem,
    private val likeView: LikeView,
    private val comment: PostComment,
    private val likeCount: TextView
): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!item.activity.releaseOrientationLock()) {
            return
        }
        if (!likeView.hasLike) {
            likeView.apply {
                hasLike = true
                playAnimation()
            }
            // The model is changed in place, so likeNum 4 becomes 5 and the label reads 5.
            comment.hasLike = 1
            comment.likeNum += 1
            likeCount.text = "${comment.likeNum}"
            // hasLike was just set to 1, so this branch always picks color_fc6970 here.
            val color = when(comment.hasLike) {
                1 -> DimenUtils.getColor(R.color.color_fc6970)
                else -> DimenUtils.getColor(R.color.color_bdbdbd)
            }
            likeCount.setTextColor(color)

            BiManagerUtils.trackPageEventV2(
                "1,comment,videodetail,comment_like,113",
                "${item.activity.curVideoId}_51_${comment.commentId}_1"
            )

            item.activity.likeComment(comment.commentId)
        }
    }
}
