/*
 * Handles a tap on a commenter's name. It logs a user_name click event with the value
 * curVideoId_51_userId, then opens that user's profile through AppNavigator, starting it from the
 * row view's context.
 */
package com.evneren.gugu.modules.short_video.detail

import android.view.View
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.comment.PostComment
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.recyclerview.ViewHolderHelper

class UserNameClickListener(
    private val item: ChumanShortVideoDetailActivity.CommentItem,
    private val comment: PostComment,
    private val holder: ViewHolderHelper
): View.OnClickListener {

    override fun onClick(v: View?) {
        BiManagerUtils.trackPageEventV2("1,click,videodetail_commentlist,user_name,113", "${item.activity.curVideoId}_51_" + comment.userId)
        AppNavigator.getInstance().openUserProfile(ActivityStarter(holder.itemView.context), comment.userId)
    }
}
