/*
 * Runs a horizontal pager of short videos and shows, below it, the current video's author,
 * description, like bar and comments. onCreate seeds the pager with the opened id, wires the
 * clicks and subscribes to the view model's output streams until destroy. Each page change goes
 * through bindVideo, which asks the view model for that video; the answers come back through
 * onVideoInfo and the comment consumers. Likes, follows, reports, deletes and posts also go in
 * through viewModel.inputs, and their results arrive on the output streams. curVideoId,
 * currentPosition and videoInfo together describe the page on screen and must change together.
 */
package com.evneren.gugu.modules.short_video.detail

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.R
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.widget.share.ShareDialog
import com.evneren.gugu.common.utils.ShareUtils
import com.evneren.gugu.component.lifecycle.AppNavigator
import com.evneren.gugu.component.ui.LikeView
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.square.CheckPublishPostResult
import com.evneren.gugu.data.model.comment.PostComment
import com.evneren.gugu.data.model.short_video.ShortVideoInfo
import com.evneren.gugu.data.model.short_video.ShortVideoList
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.module.comment.CommentDataSource
import com.evneren.gugu.module.comment.CommentDetailFragment
import com.evneren.gugu.module.comment.CommentService
import com.evneren.gugu.module.comment.PublishCommentDialog
import com.evneren.gugu.module.comment.ReplyCommentDialog
import com.evneren.gugu.modules.short_video.detail.adapter.ShortVideoPlayerAdapterItem
import com.evneren.gugu.modules.short_video.detail.events.DeleteShortVideoEvent
import com.evneren.gugu.modules.short_video.detail.player.VideoPlayerInfo
import com.evneren.gugu.modules.short_video.detail.widget.ShortVideoCommentView
import com.evneren.gugu.modules.short_video.detail.widget.ShortVideoRecyclerView
import com.evneren.gugu.modules.user.view.UserAvatar
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/** The home feed names the same screen ShortVideoDetailActivity. */
typealias ShortVideoDetailActivity = ChumanShortVideoDetailActivity

/**
 * Short video detail: a pager of videos (the opened one first, then the ids the server lists), the
 * bar with like, comment and share, and the comments of the current video below.
 */
class ChumanShortVideoDetailActivity : BaseActivity() {

    /**
     * Entry points for other screens.
     */
    companion object {
        /** Width to height of the player area. */
        @JvmStatic
        fun getPlayerAspectRatio(): Float = 0.75f

        /**
         * [view] is the tapped card; [commentId] scrolls to that comment once comments load, and
         * [source] tells the page the screen was opened from.
         */
        @JvmStatic
        fun start(starter: ActivityStarter?, view: View?, videoId: String, commentId: String?, source: Int) {
            // A null starter, or one without a context, ends the call without opening anything.
            val context = starter?.context ?: return
            starter.startActivity(Intent(context, ChumanShortVideoDetailActivity::class.java)
                    .putExtra("EXTRA_VIDEO_ID", videoId)
                    .putExtra("EXTRA_COMMENT_ID", commentId)
                    .putExtra("EXTRA_SOURCE", source))
        }

        @JvmStatic
        fun open(starter: ActivityStarter?, videoId: String?) {
            // A null id opens nothing. Otherwise the screen opens with no comment to scroll to and
            // with source 0.
            start(starter, null, videoId ?: return, null, 0)
        }
    }

    /**
     * Set first thing in onCreate. The lazy streams and dialogs below read it, so none of them may
     * be touched before that.
     */
    lateinit var viewModel: ShortVideoDetailViewModel
    /**
     * Id of the video on the current page. It starts as the intent's id, and bindVideo moves it
     * with each page change.
     */
    var curVideoId: String = ""
    var commentId: String? = null
    var replyId: String? = null

    /** Footer that loads the next page of comments when it is shown. */
    val pool = LoadMoreFooter()
    /** Footer shown when the video has no comments. */
    val scrollState = EmptyFooter()
    /**
     * Comment list adapter: comments, the load-more footer and the empty footer, each drawn by its
     * own binder.
     */
    val adapterContent: MultipleTypeRecyclerAdapter by lazy {
        MultipleTypeRecyclerAdapter.create(this)
                .register(CommentItem(this))
                .register(LoadMoreItem())
                .register(EmptyItem())
    }
    /**
     * Pager adapter. Its contents are only ever VideoPlayerInfo items, which the cast in
     * onVideoList relies on.
     */
    private val adapterVideo: MultipleTypeRecyclerAdapter by lazy {
        MultipleTypeRecyclerAdapter.create(this).register(ShortVideoPlayerAdapterItem(this, playerCallback))
    }
    /** The view model's answers to posted comments and replies, shared by the screen and the dialog that sent them. */
    private val postedComments: Observable<PostComment> by lazy { viewModel.outputs.onPostCommentStream().share() }
    /**
     * share() lets the screen's own subscription and each dialog's answerTo see the same reply
     * from one upstream stream.
     */
    private val postedReplies: Observable<Pair<String, PostComment>> by lazy { viewModel.outputs.onReplyStream().share() }
    /**
     * Sends the reply text and the target comment id to the view model, and hands the dialog only
     * the posted comment, the second of the pair.
     */
    val replyDialog: ReplyCommentDialog by lazy {
        ReplyCommentDialog(this).apply {
            commentService = CommentService { targetId, content ->
                answerTo(postedReplies) { viewModel.inputs.showAuthorAndTitle(content, targetId) }.map { it.second }
            }
        }
    }
    private val publishDialog: PublishCommentDialog by lazy {
        // Comment composer. Its check answers at once with a default result, without a request.
        PublishCommentDialog(this, 4, null, true, object : PublishCommentDialog.PublishDataSource {
            override fun getCheckResult(): Observable<CheckPublishPostResult> = Observable.just(CheckPublishPostResult())

            // answerTo subscribes to the answer stream before it runs send, so an answer emitted
            // at once is not missed. A success is also seen by the subscription in onCreate, which
            // closes this dialog.
            override fun publishComment(str: String): Observable<PostComment> =
                    answerTo(postedComments) { viewModel.inputs.setTitle(str) }
        }, null, 0.toByte())
    }

    /**
     * The next of [answers] after [send] posts; a failed post (the view model toasts its error)
     * ends it empty, so the dialog keeps its text.
     */
    private fun <T> answerTo(answers: Observable<T>, send: () -> Unit): Observable<T> =
            answers.take(1).takeUntil(viewModel.outputs.onToastStream()).mergeWith(Completable.fromAction(send))

    /**
     * Index in adapterVideo of the page on screen; 0 is the opened video.
     */
    private var currentPosition = 0
    /**
     * Info of the page on screen. It is null until onVideoInfo accepts an answer, so share and
     * follow do nothing before then.
     */
    private var videoInfo: ShortVideoInfo? = null

    private val playerCallback = object : ShortVideoPlayerAdapterItem.PlayerCallback {
        override fun onItemBound() {
        }

        // A like from the video item likes the current video through the view model.
        override fun onLiked() {
            viewModel.inputs.setCommentEnabled(true)
        }
    }

    /**
     * Order matters here. The view model must exist before the lazy streams are subscribed, and
     * the pager is seeded and bound only after the outputs are subscribed, so the answers to the
     * first requests find their subscribers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_video_detail)
        viewModel = ViewModelProvider(this).get(ShortVideoDetailViewModel::class.java)
        viewModel.inputs.openIntent(intent)
        // A missing id becomes an empty string, and that empty id is what bindVideo then asks for.
        curVideoId = intent.getStringExtra("EXTRA_VIDEO_ID").orEmpty()
        commentId = intent.getStringExtra("EXTRA_COMMENT_ID")
        replyId = intent.getStringExtra("EXTRA_REPLY_ID")

        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_more).setOnClickListener { showMoreDialog() }
        findViewById<View>(R.id.tv_follow).setOnClickListener {
            // Follow needs loaded info and a logged-in user. It toggles: hasFollow 1 unfollows,
            // and any other value follows.
            val author = videoInfo?.author ?: return@setOnClickListener
            if (releaseOrientationLock()) {
                viewModel.inputs.setFollowStatus(author.userId.orEmpty(), videoInfo?.hasFollow != 1)
            }
        }

        val rvVideo = findViewById<ShortVideoRecyclerView>(R.id.rvVideo)
        // Horizontal pages; the snap helper settles the pager on one video at a time.
        rvVideo.setIsVertical(false)
        rvVideo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvVideo.adapter = adapterVideo
        PagerSnapHelper().attachToRecyclerView(rvVideo)
        rvVideo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only once a swipe settles. findFirstCompletelyVisibleItemPosition gives -1
                // while no page fills the view, hence the check below.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // Swiping from page 0 to page 1 sets currentPosition to 1, and bindVideo loads the
                // id at index 1. Settling back on the same page changes nothing.
                if (position >= 0 && position != currentPosition) {
                    // Called on the holder of the page being left, before currentPosition moves.
                    playerAt(currentPosition)?.setMuted(false)
                    currentPosition = position
                    bindVideo()
                }
            }
        })

        val rvContent = findViewById<ShortVideoRecyclerView>(R.id.rvContent)
        rvContent.layoutManager = LinearLayoutManager(this)
        rvContent.adapter = adapterContent

        // Bottom bar. The comment input needs a logged-in user, share opens the same dialog as the
        // more button, and a like change is logged to BI before it goes to the view model.
        findViewById<ShortVideoCommentView>(R.id.layoutComment).actionCallback = object : ShortVideoCommentView.ActionCallback {
            override fun onCommentInputClick() {
                if (releaseOrientationLock()) {
                    publishDialog.show()
                }
            }

            override fun onShareClick() {
                showMoreDialog()
            }

            override fun onLikeChanged(liked: Boolean) {
                BiManagerUtils.trackPageEventV2("1,like,videodetail,video_like,113", "${curVideoId}_51_1_1")
                viewModel.inputs.setCommentEnabled(liked)
            }
        }

        val outputs = viewModel.outputs
        // Each stream is dropped at DESTROY and handled on the main thread, since its handler
        // touches views or the dialogs.
        outputs.onCountStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(StatefulStateConsumer(this))
        // Any error shows state 2, which the contract gives as failed.
        outputs.onErrorStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe { StatefulStateConsumer(this).accept(2) }
        outputs.onVideoListStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe { onVideoList(it) }
        outputs.onVideoInfoStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe { onVideoInfo(it) }
        outputs.onCommentListStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(CommentsLoadedConsumer(this))
        // A posted comment closes the composer and is added to the list by NewCommentConsumer.
        postedComments.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    publishDialog.dismiss()
                    NewCommentConsumer(this).accept(it)
                }
        postedReplies.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(SendCommentResultConsumer(this))
        outputs.onTitleStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteCommentConsumer(this))
        outputs.onToastStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ToastMessageConsumer)
        // For a video that was taken down or deleted, the screen shows the message and closes.
        outputs.onDescriptionStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    ToastUtils.show(it)
                    finish()
                }
        // Once the current video is deleted, its id is posted on the default EventBus before this
        // screen closes.
        outputs.onLikeStateStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    EventBus.getDefault().post(DeleteShortVideoEvent(curVideoId))
                    finish()
                }

        // The pager starts with an empty placeholder for the opened id, so page 0 exists before
        // the id list arrives; bindVideo then loads it.
        adapterVideo.items.contents.add(VideoPlayerInfo.ofEmpty(curVideoId))
        adapterVideo.notifyDataSetChanged()
        bindVideo()
        // The id list is asked for in the short video scene, as the home feed is.
        viewModel.inputs.setCommentHint("1001005")
    }

    /**
     * Loads the info and comments of the video at the current page.
     */
    fun bindVideo() {
        // An item that is not a VideoPlayerInfo leaves the page state unchanged.
        val info = adapterVideo.items.contents.get(currentPosition) as? VideoPlayerInfo ?: return
        curVideoId = info.videoId
        // Cleared so that share and follow wait for the new video's info instead of acting on the
        // previous one.
        videoInfo = null
        viewModel.inputs.setVideoId(curVideoId)
        // Puts the content area into state 1 before the request for the video's info goes out.
        StatefulStateConsumer(this).accept(1)
        viewModel.inputs.hideLoading()
    }

    /**
     * Only actions of a logged-in user go through; a guest is sent to login and gets false.
     */
    fun releaseOrientationLock(): Boolean {
        if (UserSettings.isRegistered()) {
            return true
        }
        AppNavigator.getInstance().openLogin(hostContext, false)
        return false
    }

    /**
     * Tapping a comment opens its thread with no reply to scroll to.
     */
    fun showCommentActions(comment: PostComment) {
        showCommentDetail(comment, null)
    }

    /**
     * Opens the thread of [comment]; [replyId] is the reply to bring into view.
     */
    fun showCommentDetail(comment: PostComment, replyId: String?) {
        // The thread is keyed by the current video and the comment's id, and the fragment gets its
        // own CommentDataSource.
        CommentDetailFragment.newInstance(curVideoId, comment.commentId, replyId).apply {
            dataSource = CommentDataSource()
        }.show(supportFragmentManager, "comment_detail")
    }

    /**
     * A reply to [commentId] was posted: the comment counts one more reply.
     */
    fun addReplyToComment(commentId: String, reply: PostComment) {
        val contents = adapterContent.items.contents
        // The adapter position is the header count plus the index in contents. With one header,
        // the comment at index 2 is refreshed at position 3. Only the first matching comment
        // counts the reply, and the success toast shows even when nothing matches.
        for (i in 0 until contents.size()) {
            val item = contents.get(i)
            if (item is PostComment && TextUtils.equals(item.commentId, commentId)) {
                item.commentNum += 1
                adapterContent.notifyItemChanged(adapterContent.items.headers.size() + i)
                break
            }
        }
        ToastUtils.show(getString(R.string.short_video_detail_reply_success))
        AppLog.debugTagged("ShortVideoDetail", "reply ${reply.commentId} to $commentId")
    }

    fun likeComment(commentId: String) {
        // Likes the comment directly, outside the view model, on the IO scheduler. Success changes
        // nothing here; a failure toasts its message, or an empty text when it has none.
        CommentDataSource().likeComment(4, commentId)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { ToastUtils.show(it.message ?: "") })
    }

    private fun playerAt(position: Int): PlayerControl? {
        // Null while the page has no bound holder, for example before the first layout, so every
        // caller uses ?.
        val holder = findViewById<RecyclerView>(R.id.rvVideo).findViewHolderForAdapterPosition(position)
        return holder as? PlayerControl
    }

    private fun onVideoList(list: ShortVideoList) {
        val contents = adapterVideo.items.contents
        // New ids are appended after the existing ones. Null ids, and ids already present such as
        // the opened video, are skipped, so page 0 stays put. Example: contents [A] and list [B,
        // A, C] give [A, B, C] and an insert of 2 items at 1.
        val start = contents.size()
        list.videoList?.forEach { video ->
            val id = video.videoId ?: return@forEach
            var known = false
            for (i in 0 until contents.size()) {
                if ((contents.get(i) as VideoPlayerInfo).videoId == id) known = true
            }
            if (!known) contents.add(VideoPlayerInfo.ofEmpty(id))
        }
        // Only appended, so the page on screen keeps its holder for a reload posted before the next layout.
        adapterVideo.notifyItemRangeInserted(start, contents.size() - start)
    }

    private fun onVideoInfo(info: ShortVideoInfo) {
        val item = adapterVideo.items.contents.get(currentPosition) as? VideoPlayerInfo ?: return
        // Answers for a page the user has already left are dropped. After swiping from A to B, a
        // late answer for A fails this check.
        if (item.videoId != info.videoId) return
        videoInfo = info
        item.videoInfo = info
        // Missing URLs and a missing key become empty strings.
        item.videoPath = info.videoUrl.orEmpty()
        item.coverPath = info.coverUrl.orEmpty()
        item.hlsKey = info.hlsKey.orEmpty()
        item.isEmpty = false
        adapterVideo.notifyItemChanged(currentPosition)

        findViewById<ShortVideoCommentView>(R.id.layoutComment).updateLikeState(info.hasLike == 1, info.likeNum)
        findViewById<TextView>(R.id.tv_author).text = info.author?.nickname
        findViewById<TextView>(R.id.tv_desc).text = info.desc
        findViewById<UserAvatar>(R.id.iv_author_avatar).loadAvatarUri(QiniuUrls.serverImageUri(info.author?.avatar, 36, 36))
        val isMine = TextUtils.equals(info.author?.userId, UserSettings.getUserId())
        // Follow is hidden for the user's own video and for an author already followed (hasFollow
        // 1).
        findViewById<TextView>(R.id.tv_follow).visibility = if (isMine || info.hasFollow == 1) View.GONE else View.VISIBLE
        // Posted so that the reload runs after the layout that rebinds the changed item, when its
        // holder can be found.
        findViewById<View>(R.id.rvVideo).post { playerAt(currentPosition)?.reload() }
    }

    private fun showMoreDialog() {
        // Nothing opens until the current video's info is loaded.
        val info = videoInfo ?: return
        val isMine = TextUtils.equals(info.author?.userId, UserSettings.getUserId())
        ShareDialog.Builder(this).apply {
            shareModel = ShareUtils.ShareParams().apply {
                dataType = 3 // a web link, as H5 pages share it; Weibo refuses type 0
                title = info.shareTitle
                text = info.shareText
                imageUrl = info.coverUrl
                targetUrl = info.shareWebUrl
            }
            // The last two flags are always opposite. The first is true only for other users'
            // videos, the second only for the user's own.
            options = ShareDialog.ShareOptions(curVideoId, info.author?.userId, !isMine, isMine)
            reportListener = ShareDialog.ReportListener {
                // Reporting needs login. The video id goes to the view model, and the done toast
                // shows without waiting for a result.
                if (releaseOrientationLock()) {
                    viewModel.inputs.showError(curVideoId)
                    ToastUtils.show(getString(R.string.short_video_detail_report_done))
                }
            }
            // Deleting goes to the view model. Its answer on onLikeStateStream notifies other
            // screens and closes this one.
            deleteListener = ShareDialog.DeleteListener { viewModel.inputs.showEmptyState() }
        }.create().show()
    }

    override fun onResume() {
        super.onResume()
        // Play, stop and release follow the activity lifecycle on the holder of the current page,
        // if one is bound.
        playerAt(currentPosition)?.play()
    }

    override fun onPause() {
        // The player is stopped before super.onPause runs.
        playerAt(currentPosition)?.stop()
        super.onPause()
    }

    override fun onDestroy() {
        playerAt(currentPosition)?.release()
        super.onDestroy()
    }

    class LoadMoreFooter
    class EmptyFooter

    private inner class LoadMoreItem : ItemBinder<LoadMoreFooter>() {
        override fun convert(vh: ViewHolderHelper, item: LoadMoreFooter, position: Int) {
            // Binding this footer means it has scrolled into view, so the next page of comments is
            // requested; false means it does not start again from the first page.
            viewModel.inputs.setRefreshing(false)
        }

        override fun getViewType(item: LoadMoreFooter): Int = R.layout.item_short_video_comment_load_more
    }

    private inner class EmptyItem : ItemBinder<EmptyFooter>() {
        override fun convert(vh: ViewHolderHelper, item: EmptyFooter, position: Int) {
        }

        override fun getViewType(item: EmptyFooter): Int = R.layout.item_short_video_comment_empty
    }

    /**
     * One comment of the current video.
     */
    class CommentItem(val activity: ChumanShortVideoDetailActivity) : ItemBinder<PostComment>() {
        /**
         * Binds one comment row. The listeners get this binder and the comment, and the more
         * button also gets whether the comment is the user's own.
         */
        override fun convert(holder: ViewHolderHelper, comment: PostComment, position: Int) {
            val avatar = holder.findView<UserAvatar>(R.id.user_avatar)
            avatar.loadAvatarUri(QiniuUrls.serverImageUri(comment.avatar, 36, 36))
            avatar.setOnClickListener(AvatarClickListener(this, comment, holder))
            holder.setText(R.id.tv_nickname, comment.nickName)
            holder.setOnClickListener(R.id.tv_nickname, UserNameClickListener(this, comment, holder))
            holder.setText(R.id.tv_content, comment.message)
            holder.setOnClickListener(R.id.tv_content, CommentActionClickListener(this, comment))
            val likeView = holder.findView<LikeView>(R.id.like_view)
            val likeCount = holder.findView<TextView>(R.id.tv_like_count)
            likeView.setHasLike(comment.hasLike == 1)
            likeCount.text = "${comment.likeNum}"
            likeView.setOnClickListener(LikeClickListener(this, likeView, comment, likeCount))
            holder.setOnClickListener(R.id.tv_reply, ReplyClickListener(this, comment))
            // The reply count shows only when it is above 0: 3 replies format the string with 3,
            // and 0 leaves it blank.
            holder.setText(R.id.tv_reply_count, if (comment.commentNum > 0) activity.getString(R.string.reply_post_comment_count, comment.commentNum) else "")
            holder.setOnClickListener(R.id.tv_reply_count, CommentActionClickListener(this, comment))
            val isMine = TextUtils.equals(comment.userId, UserSettings.getUserId())
            holder.setOnClickListener(R.id.iv_more, CommentMoreClickListener(this, isMine, comment))
        }

        override fun getViewType(item: PostComment): Int = R.layout.item_short_video_detail_comment
    }
}
