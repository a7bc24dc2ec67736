/*
 * Handles a tap on a commenter's avatar in the video detail comment list. It logs an analytics
 * event, then opens that user's profile, starting it from the row view's context.
 */
package com.evneren.gugu.modules.short_video.detail

import android.view.View
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.comment.PostComment
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.recyclerview.ViewHolderHelper

class AvatarClickListener(
    private val item: ChumanShortVideoDetailActivity.CommentItem,
    private val comment: PostComment,
    private val holder: ViewHolderHelper
): View.OnClickListener {

    /**
     * Logs the tap and opens the commenter's profile.
     */
    override fun onClick(v: View?) {
        // The second argument joins curVideoId, the fixed segment _51_ and the commenter's userId,
        // so video 7 and user 42 give 7_51_42.
        BiManagerUtils.trackPageEventV2("1,click,videodetail_commentlist,user_avatar,113", "${item.activity.curVideoId}_51_" + comment.userId)
        AppNavigator.getInstance().openUserProfile(ActivityStarter(holder.itemView.context), comment.userId)
    }
}
