package com.evneren.gugu.modules.short_video.detail

import android.content.Intent
import com.evneren.gugu.data.model.comment.PostComment
import com.evneren.gugu.data.model.short_video.ShortVideoInfo
import com.evneren.gugu.data.model.short_video.ShortVideoList
import io.reactivex.Observable

/**
 * Inputs and outputs of the detail screen; ShortVideoDetailViewModel implements both.
 */
interface ShortVideoDetailContract {

    interface View {
        val inputs: View
        fun setVideoId(videoId: String)
        /** Loads the id list of the videos to page through. */
        fun setCommentHint(comment: String)
        /** Likes (true) or unlikes (false) the current video. */
        fun setCommentEnabled(enable: Boolean)
        /** Loads the current video's info. */
        fun hideLoading()
        /** Loads a page of comments; true starts again from the first page. */
        fun setRefreshing(refresh: Boolean)
        /** Reports the video of this id. */
        fun showError(error: String)
        /** Posts a comment with this text. */
        fun setTitle(title: String)
        /** Replies with the text (first) to the comment of the id (second). */
        fun showAuthorAndTitle(title: String, author: String)
        fun openIntent(intent: Intent)
        fun setFollowStatus(id: String, follow: Boolean)
        /** Deletes the comment of this id. */
        fun showMessage(msg: String)
        /** Deletes the current video. */
        fun showEmptyState()
    }

    interface DataStreams {
        val outputs: DataStreams
        /** Load state: 0 loaded, 2 failed. */
        fun onCountStream(): Observable<Int>
        /** Id of a deleted comment. */
        fun onTitleStream(): Observable<String>
        /** Message for a video taken down or deleted. */
        fun onDescriptionStream(): Observable<String>
        fun onErrorStream(): Observable<Throwable>
        fun onCommentListStream(): Observable<Pair<Boolean, List<PostComment>>>
        fun onPostCommentStream(): Observable<PostComment>
        fun onVideoInfoStream(): Observable<ShortVideoInfo>
        fun onVideoListStream(): Observable<ShortVideoList>
        /** Emits once the current video is deleted. */
        fun onLikeStateStream(): Observable<Boolean>
        fun onReplyStream(): Observable<Pair<String, PostComment>>
        fun onToastStream(): Observable<String>
    }
}
