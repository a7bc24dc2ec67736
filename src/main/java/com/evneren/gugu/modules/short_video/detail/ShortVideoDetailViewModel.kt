/*
 * Drives the short-video detail screen with RxJava: each input method pushes a value into a
 * private PublishSubject, and each output maps that subject through a repository or API request
 * back to the screen. Every request runs inside flatMap and turns errors into placeholder values
 * with onErrorReturn, so a failed call never ends the subject chain; placeholders are filtered out
 * and the errors are rerouted into errorSubject, which feeds the toast stream. The mutable fields
 * videoId, videoInfo and lastCommentId are shared between chains, and a successful detail load
 * resets the comment cursor and triggers the first comment page. Like, follow and report chains
 * are subscribed inside the class, while the other chains only run while the view subscribes to
 * the matching output.
 */
package com.evneren.gugu.modules.short_video.detail

import android.content.Intent
import android.text.TextUtils
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.common.api.core.ApiRequest
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.comment.PostComment
import com.evneren.gugu.data.model.short_video.ShortVideoInfo
import com.evneren.gugu.data.model.short_video.ShortVideoList
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.remote.api.CommentApi
import com.evneren.gugu.data.remote.api.ShortVideoService
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.modules.short_video.detail.events.LikeVideoEvent
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.CollectionUtils
import com.evneren.lib.exception.ApiException
import com.evneren.lib.exception.ExceptionUtils
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.Pair
import org.greenrobot.eventbus.EventBus

class ShortVideoDetailViewModel : RxViewModel(), ShortVideoDetailContract.View, ShortVideoDetailContract.DataStreams {
    /**
     * Both contract sides point at this same object, so callers reach the input methods and the
     * output streams through one instance.
     */
    override val inputs = this
    override val outputs = this
    /**
     * Subjects are declared before the streams built on them because Kotlin initializes properties
     * in declaration order; a stream placed above its subject would read a null field during
     * construction. A PublishSubject drops values pushed before anything subscribes, so an input
     * sent before the view subscribes to its output is lost.
     */
    private val videoListSubject = PublishSubject.create<String>() // 视频列表input
    private val videoInfoApiSubject = PublishSubject.create<Boolean>() // 视频详情input
    private val loadCommentApiSubject = PublishSubject.create<Boolean>() // 加载评论input
    private val reportSubject = PublishSubject.create<String>() // 举报
    private val likeSubject = PublishSubject.create<Boolean>() // 点赞
    private val commentSubject = PublishSubject.create<String>() // 输入评论
    private val replySubject = PublishSubject.create<Pair<String, String>>() // 回复评论
    private val errorSubject = PublishSubject.create<Throwable>() // 网络错误
    private val toastSubject = PublishSubject.create<String>() // 自定义toast消息
    private val followSubject = PublishSubject.create<Pair<String, Boolean>>() // 关注
    private val deleteVideoSubject = PublishSubject.create<Boolean>() // 删除视频
    private val loadStateSubject = PublishSubject.create<Int>() // 加载状态
    private val deleteCommentSubject = PublishSubject.create<String>() // 删除评论
    private val disabledVideoSubject = PublishSubject.create<String>() // 视频被删除或者被下架
    private val networkErrorSubject = PublishSubject.create<Throwable>() // 网络错误界面
    /**
     * Holds the last video loaded with status 1; like and follow results write hasLike and
     * hasFollow into it, and those writes are skipped while it is still null.
     */
    private var videoInfo: ShortVideoInfo? = null // 视频详情
    private var videoId = ""
    /**
     * initialVideoId and focusCommentId are set only by openIntent; videoId is set separately
     * through setVideoId.
     */
    private var initialVideoId = ""
    /**
     * Paging cursor for comments: "" requests the first page, otherwise it holds the id of the
     * last comment received.
     */
    private var lastCommentId = ""
    private var focusCommentId = ""

    /**
     * Each output is a cold chain over a hot subject, so every subscriber to it issues its own
     * requests and runs its own side effects for each input.
     */
    override fun onCountStream(): Observable<Int> {
        return loadStateStream
    }

    /**
     * Emits a comment id only after the server confirms that comment was deleted.
     */
    override fun onTitleStream(): Observable<String> {
        return deleteCommentStream
    }

    override fun onDescriptionStream(): Observable<String> {
        return disabledMessageStream
    }

    /**
     * Fed only by failures of the next-videos request.
     */
    override fun onErrorStream(): Observable<Throwable> {
        return networkErrorSubject
    }

    override fun onCommentListStream(): Observable<Pair<Boolean, List<PostComment>>> {
        return commentsStream
    }

    override fun onPostCommentStream(): Observable<PostComment> {
        return postCommentStream
    }

    override fun onVideoInfoStream(): Observable<ShortVideoInfo> {
        return videoInfoStream
    }

    override fun onVideoListStream(): Observable<ShortVideoList> {
        return videoListStream
    }

    /**
     * Emits only true, once per successful deletion of the current video.
     */
    override fun onLikeStateStream(): Observable<Boolean> {
        return deleteVideoStream
    }

    override fun onReplyStream(): Observable<Pair<String, PostComment>> {
        return postReplyStream
    }

    override fun onToastStream(): Observable<String> {
        return toastStream
    }

    /**
     * The id is read when each request is triggered, not when the streams are built, so changing
     * it redirects later detail, comment, like, reply and delete requests.
     */
    override fun setVideoId(videoId: String) {
        this.videoId = videoId
    }

    /**
     * The string becomes the hint argument of the next-videos request, which is keyed by
     * initialVideoId rather than videoId.
     */
    override fun setCommentHint(comment: String) {
        this.videoListSubject.onNext(comment)
    }

    /**
     * true sends a like request for the current video, false an unlike request.
     */
    override fun setCommentEnabled(enable: Boolean) {
        this.likeSubject.onNext(enable)
    }

    /**
     * Requests the detail of the current videoId; the pushed value itself is ignored.
     */
    override fun hideLoading() {
        this.videoInfoApiSubject.onNext(true)
    }

    /**
     * true restarts comments from the first page; false loads the page after lastCommentId.
     */
    override fun setRefreshing(refresh: Boolean) {
        this.loadCommentApiSubject.onNext(refresh)
    }

    /**
     * Submits a report for the given id.
     */
    override fun showError(error: String) {
        this.reportSubject.onNext(error)
    }

    /**
     * Posts the string as a new comment on the current video.
     */
    override fun setTitle(title: String) {
        this.commentSubject.onNext(title)
    }

    /**
     * The second string fills two of the postComment arguments and comes back as the first element
     * of onReplyStream.
     */
    override fun showAuthorAndTitle(title: String, author: String) {
        this.replySubject.onNext(Pair(title, author))
    }

    override fun openIntent(intent: Intent) {
        // Missing extras become "".
        initialVideoId = intent.getStringExtra("EXTRA_VIDEO_ID").orEmpty()
        focusCommentId = intent.getStringExtra("EXTRA_COMMENT_ID").orEmpty()
    }

    /**
     * true follows the id, false removes the follow.
     */
    override fun setFollowStatus(id: String, follow: Boolean) {
        this.followSubject.onNext(Pair(id, follow))

    }

    /**
     * Asks the feed repository to delete the comment with this id.
     */
    override fun showMessage(msg: String) {
        this.deleteCommentSubject.onNext(msg)
    }

    /**
     * Deletes the current video.
     */
    override fun showEmptyState() {
        this.deleteVideoSubject.onNext(true)
    }

    // 加载视频列表
    private val videoListStream = videoListSubject
            .flatMap({ hint ->
                (RepositoryFactory.getTagRepository().api as ShortVideoService)
                        .getNextVideos(initialVideoId, hint)
                        .compose(ApiService.extractData())
                        .compose(ApiService.process())
                        .onErrorReturn {
                            // This failure goes to the error screen stream instead of a toast; the
                            // empty placeholder is dropped by the filter below, as is any empty
                            // list the server returns.
                            networkErrorSubject.onNext(it)
                            ShortVideoList.empty()
                        }
                        .filter { !it.isEmpty }
            }, Int.MAX_VALUE)

    // 加载视频详情
    private val videoInfoStream = videoInfoApiSubject
            .map { videoId }
            .flatMap({ id ->
                (RepositoryFactory.getTagRepository().api as ShortVideoService)
                        .getShortVideoInfo(id)
                        .compose(ApiService.extractData())
                        .compose(ApiService.process())
                        .map { videoInfo ->
                            videoInfo.videoId = id
                            // The result is tagged with the id captured when the request was
                            // triggered.
                            videoInfo
                        }
                        .onErrorReturn {
                            AppLog.error(it)
                            // Codes error_7001 and error_7002 produce only a message on
                            // onDescriptionStream; every other failure shows load state 2 and a
                            // toast.
                            if (it is ApiException && (TextUtils.equals("error_7001", it.code) || TextUtils.equals("error_7002", it.code))) {
                                disabledVideoSubject.onNext(it.code) // 视频已经被删除或下架
                            } else {
                                this.loadStateSubject.onNext(2) // 只显示了一个loadView 错误提示
                                errorSubject.onNext(it) // 弹窗错误提示
                            }
                            // Placeholder marked isEmpty so the filter below drops it.
                            val videoInfo = ShortVideoInfo()
                            videoInfo.isEmpty = true
                            videoInfo
                        }
            }, Int.MAX_VALUE)
            .filter {
                !it.isEmpty
            }
            .doOnNext { videoInfo ->
                when (videoInfo.status) {
                    // Only status 1 is stored and starts comment loading; a video with any other
                    // status still reaches the view, but videoInfo and the cursor keep their
                    // previous values.
                    1 -> {
                        this.videoInfo = videoInfo
                        lastCommentId = ""
                        this.loadStateSubject.onNext(0)
                        // Starts commentsStream, which reaches the server only if the view already
                        // subscribes to onCommentListStream.
                        setRefreshing(true)
                    }
                    else -> {
                    }
                }
            }

    // 加载视频评论列表
    private val commentsStream = loadCommentApiSubject.map { refresh ->
        Pair(refresh, videoId)
    }.flatMap { pair ->
        if (pair.first) {
            // Reset before the request so a refresh ignores any cursor from earlier pages.
            lastCommentId = ""
        }
        (RepositoryFactory.getFeedRepository().api as CommentApi)
                .getHotCommentList(pair.second, 4, lastCommentId, 20, focusCommentId)
                .compose(ApiService.extractData())
                .compose(ApiService.process())
                .map { postCommentInfo ->
                    Pair(pair.first, postCommentInfo.commentList)
                }
                .onErrorReturn {
                    errorSubject.onNext(it)
                    // On failure the view still gets the refresh flag with an empty list. Any
                    // empty list resets lastCommentId to "" below, so the next load-more starts
                    // again at the first page; a page ending with comment "c" makes the next
                    // request pass "c".
                    Pair(pair.first, ArrayList<PostComment>())
                }
    }.doOnNext { pair ->
        lastCommentId = if (CollectionUtils.isEmpty(pair.second)) "" else pair.second[pair.second.size - 1].commentId
    }

    // 自定义toast和网络异常toast
    private val toastStream = Observable.merge(toastSubject, errorSubject
            .map { error -> ExceptionUtils.getDescription(error) })

    // 点赞
    init {
        // Subscribed here instead of exposed, so like requests run without a view subscriber; the
        // true or false result is discarded.
        likeSubject.compose(toObservable())
                .flatMap({ isLike ->
                    val type = if (isLike) 1 else 2
                    (RepositoryFactory.getTagRepository().api as ShortVideoService)
                            .favoriteVideo(videoId.orEmpty(), type)
                            .compose(ApiService.extractData())
                            .compose(ApiService.process())
                            .doOnNext {
                                // On success hasLike becomes 1 or 0, and a LikeVideoEvent for the
                                // current id is posted on the default EventBus.
                                videoInfo?.hasLike = if (isLike) 1 else 0
                                EventBus.getDefault().post(LikeVideoEvent(videoId.orEmpty()))
                            }
                            .map { true }
                            .onErrorReturn {
                                // A failure only produces a toast; hasLike stays unchanged.
                                errorSubject.onNext(it)
                                false
                            }
                }, Int.MAX_VALUE)
                .subscribe()
    }

    // 发表评论
    private val postCommentStream = commentSubject.flatMap({ comment ->
        (RepositoryFactory.getFeedRepository().api as CommentApi)
                .addComment(4, videoId, comment, null, null, null, null)
                .compose(ApiService.extractData())
                .compose(ApiService.process())
                .onErrorReturn { error ->
                    errorSubject.onNext(error)
                    // "-1" marks a failed post; the filter below drops it, so the view receives
                    // and tracking records only comments the server created.
                    val postComment = PostComment()
                    postComment.commentId = "-1"
                    postComment
                }
    }, Int.MAX_VALUE)
            .filter {
                !TextUtils.equals(it.commentId, "-1")
            }
            .doOnNext {
                // Tracking carries the video id, the new comment id and the current user id.
                BiManagerUtils.trackPageEventV2("1,comment,videodetail,video_comment,113",
                        "$videoId" + "_ 51_${it.commentId}_${UserSettings.getUserId()}")
            }

    // 回复评论
    private val postReplyStream = replySubject.flatMap({
        RepositoryFactory.getFeedRepository()
                .postComment(4, videoId, it.second, it.second, it.first, null, null)
                .map { comment -> Pair(it.second, comment) }
                .onErrorReturn { error ->
                    errorSubject.onNext(error)
                    // This placeholder is dropped by the commentId filter before it reaches the
                    // view.
                    val postComment = PostComment()
                    postComment.commentId = "-1"
                    Pair(it.first, postComment)
                }

    }, Int.MAX_VALUE)
            .filter { !TextUtils.equals(it.second.commentId, "-1") }
            .doOnNext {
                // Successful replies are tracked with the same event as new comments.
                BiManagerUtils.trackPageEventV2("1,comment,videodetail,video_comment,113",
                        "$videoId" + "_ 51_${it.second.commentId}_${UserSettings.getUserId()}")
            }

    //关注用户
    init {
        // Follow results never reach the view as data, only as toasts.
        followSubject.compose(toObservable())
                .flatMap ({ follow ->
                    if (follow.second) {
                        // Following goes through the repository, unfollowing through its raw api
                        // with the response unwrapped here.
                        RepositoryFactory.getWalletRepository()
                                .follow(follow.first)
                                .map { Pair(true, follow.second) }
                                .onErrorReturn { errorSubject.onNext(it)
                                    Pair(false, follow.second) }
                    } else {
                        RepositoryFactory.getWalletRepository().api
                                .removeFollow(follow.first, 1)
                                .compose(ApiService.extractData())
                                .compose(ApiService.process())
                                .map { Pair(true, follow.second) }
                                .onErrorReturn { errorSubject.onNext(it)
                                    Pair(false, follow.second) }
                    }
                },Int.MAX_VALUE).doOnNext {
            // The first element is success; on failure errorSubject has already shown a toast, so
            // videoInfo and the success toast are left alone.
            if (it.first) {
                videoInfo?.hasFollow = if (it.second) 1 else 0
                if (it.second) {
                    toastSubject.onNext("关注成功")
                } else {
                    toastSubject.onNext("取消关注成功")
                }
            }
        }.subscribe()
    }

    // 删除视频
    private val deleteVideoStream = deleteVideoSubject
            .map { videoId }
            .flatMap({
                (RepositoryFactory.getTagRepository().api as ShortVideoService)
                        .deleteVideo(it)
                        .compose(ApiService.extractData())
                        .compose(ApiService.process())
                        .map { true }
                        .onErrorReturn {
                            // false is kept rather than dropped so the tracking step below can
                            // record the failure.
                            errorSubject.onNext(it)
                            false
                        }
            }, Int.MAX_VALUE)
            .doOnNext {
                // Tracking runs before the filter, so failed deletions are recorded with 0 and
                // successful ones with 1, while only true reaches the view.
                BiManagerUtils.trackPageEventV2("1,click,videodetail_deletemoment_pop,deletevideo_delete,113",
                        "$videoId" + "_51_${if (it) 1 else 0}")
            }
            .filter { it }

    // 举报
    init {
        // Report failures are only logged, with no toast, and success is discarded too.
        reportSubject.compose(toObservable())
                .flatMap({
                    // The id goes in obj_id and the type is sent as the literal "4".
                    ApiRequest.create("?m=Api&c=Report&a=report_object")
                            .addBodyParam("obj_id", it)
                            .addBodyParam("type", "4")
                            .toObservable(true)
                            .map { true }
                            .onErrorReturn {
                                AppLog.error(it)
                                false
                            }
                }, Int.MAX_VALUE)
                .subscribe()
    }

    /**
     * Exposed directly; emits 0 after a successful detail load and 2 after a detail error other
     * than the two removal codes.
     */
    private val loadStateStream: Observable<Int> = loadStateSubject

    // 删除评论
    private val deleteCommentStream = deleteCommentSubject
            .flatMap({ commentId ->
                RepositoryFactory.getFeedRepository()
                        .fetchFlag(4, commentId)
                        .map { if (it == true) commentId else "-1" }
                        .onErrorReturn {
                            // Failure is both logged and turned into a toast.
                            AppLog.error(it)
                            errorSubject.onNext(it)
                            "-1"
                        }
            }, Int.MAX_VALUE)
            .map {
                // Tracking sits in map before the filter so both outcomes are recorded: for
                // comment "abc" success gives the suffix "_51_abc_1", while a failure has already
                // become "-1" and gives "_51_-1_0".
                BiManagerUtils.trackPageEventV2("1,click,videodetail_commentlist_deletemoment_pop,deletecommentpop_confirm,113",
                        "$videoId" + "_51_${it}_${if (!TextUtils.equals("-1", it)) 1 else 0}")
                it
            }
            .filter { !TextUtils.equals("-1", it) }

    // 视频被删除或者被下架 提示语
    private val disabledMessageStream = disabledVideoSubject.map {
        // Only error_7001 and error_7002 are ever pushed into disabledVideoSubject, so the else
        // branch is a fallback that repeats the 7001 text.
        when (it) {
            "error_7001" -> "内容已被下架"
            "error_7002" -> "内容已被删除"
            else -> "内容已被下架"
        }

    }
}
