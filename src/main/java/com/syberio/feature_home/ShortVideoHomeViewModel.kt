/*
 * Builds the short video home feed from RxJava streams and exposes them to the screen. UI events
 * enter through public subjects and the push and refresh methods; refreshFeed and refreshRecommend
 * reset the page counters and fire several subjects at once, starting the banner, draft and
 * own-video loads. A short own-video page hands off to the recommend list through stateSubject,
 * and homeListSource joins banners, the upload task, own videos and recommends into one list. The
 * mutable counters and flags are shared by these streams and read inside their combiners, often on
 * io threads. Most inputs are PublishSubjects, so a stream must be subscribed before events are
 * pushed or those events are lost.
 */
package com.syberio.feature_home

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.model.config.RegisterStrategyInfo
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal
import com.evneren.gugu.data.model.short_video.ShortVideoWhite
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.modules.short_video.publish.service.PublishShortVideoService
import com.evneren.gugu.modules.short_video.publish.service.ShortVideoTaskData
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.resource.R
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.Triple
import kotlin.Unit
import kotlin.collections.List

class ShortVideoHomeViewModel(private val context: Context) : ViewModel() {
    /**
     * Count of own-video pages received since the last reset; it is raised only by a successful
     * response, so a failed first page leaves it at 0 and homeListSource then hides own videos.
     */
    var pageIndex = 0
    /**
     * Count of recommend pages received since the last reset; 0 hides recommend items in
     * homeListSource and makes the recommend scan replace rather than append.
     */
    var recommendPageIndex = 0

    /**
     * True after refreshRecommend, false after refreshFeed; when true, page 1 is requested as 0
     * and page n as n - 1, so page 3 asks for 2.
     */
    private var usePageOffset = false

    // 推荐列表是否正在加载
    private var isVideoListLoaded = false
    /**
     * Set after the first banner response or error, and never cleared by either refresh method.
     */
    private var bannerLoaded = false
    /**
     * Set by both refresh methods and cleared when a banner result arrives; while it is true,
     * homeListSource leaves out banners.
     */
    private var isRefreshing = false
    private var loadedBanners: List<Any> = ArrayList()

    /**
     * Start time for likeChangeSource: a false state resets it, and a true state reports whole
     * seconds since it, so 4500 ms gives "4".
     */
    private var lastExposeTime = System.currentTimeMillis()
    /**
     * Cleared only after a successful recommend response, so each failed request before that sends
     * the show event again.
     */
    private var isFirstExpose = true

    private val refreshSubject = PublishSubject.create<Unit>()

    private val bannerSource by lazy {
        refreshSubject
            .observeOn(Schedulers.io())
            .flatMap<List<Any>> {
                // banner 只加载一次
                if (bannerLoaded) {
                    // After the first banner response or error, refreshes get the loaded banners
                    // without a request.
                    isRefreshing = false
                    return@flatMap Observable.just(loadedBanners)
                }
                // A successful result is cached for later refreshes; on error an empty list is
                // emitted but not cached, so later refreshes get loadedBanners, which is empty
                // unless a call succeeded.
                RepositoryFactory.getTagRepository().getShortVideoBanner()
                    .doOnNext {
                        loadedBanners = it
                        isRefreshing = false
                        bannerLoaded = true
                    }
                    .onErrorReturn {
                        bannerLoaded = true
                        ArrayList()
                    }
            }
            .onErrorReturn { ArrayList() }
    }

    val homeListSource by lazy {
        // Emits only after all four sources have emitted once; bannerSource and myVideoListSource
        // wait for a refresh, so nothing shows until refreshFeed or refreshRecommend runs. A new
        // list is built on every emission. For example, with pageIndex 1 and recommendPageIndex 0,
        // the result is banners plus own videos, and recommends are hidden even if they were
        // emitted.
        Observable.combineLatest(
            bannerSource, publishStateSource, myVideoListSource, videoListSource,
            Function4 { banners: List<Any>, task: ShortVideoTaskData, myVideos: ArrayList<Any>, recommends: ArrayList<Any> ->
                val result = ArrayList<Any>()
                if (!isRefreshing) {
                    if (!banners.isEmpty()) {
                        result.addAll(banners)
                    }
                }
                // Status 2 is also the value that makes publishStateSource call refreshRecommend.
                if (task.videoInfo != null && task.status != 0 && task.status != 2) {
                    result.add(task)
                }
                if (pageIndex > 0) {
                    result.addAll(myVideos)
                }
                if (recommendPageIndex > 0) {
                    result.addAll(recommends)
                }
                // 推荐已加载但没有任何内容时用 0 占位
                if (recommendPageIndex > 0 && result.size == 0) {
                    result.add(0)
                }
                result
            }
        )
    }

    private val userIdSubject = BehaviorSubject.create<String>()
    private val actIdSubject = BehaviorSubject.create<String>()

    val userPairSource by lazy {
        // withLatestFrom drops any user id pushed before actIdSubject has a value; it has one
        // after the first recommend response or failure.
        userIdSubject.withLatestFrom(
            actIdSubject,
            BiFunction { userId: String, actId: String -> userId to actId }
        )
    }

    // 点赞状态
    val likeStateSubject = BehaviorSubject.create<Pair<String, Boolean>>()

    val likeChangeSource by lazy {
        // The first element of each state is paired with the latest actId; a state pushed before
        // any actId exists is dropped. pushLikeState sends event strings here as the first
        // element.
        likeStateSubject
            .withLatestFrom(actIdSubject, BiFunction { likeState: Pair<String, Boolean>, actId: String ->
                val videoId = likeState.first
                if (likeState.second) {
                    val differ = (System.currentTimeMillis() - lastExposeTime) / 1000L
                    Triple(videoId, actId, "$differ")
                } else {
                    lastExposeTime = System.currentTimeMillis()
                    Triple(videoId, actId, "")
                }
            })
            .filter {
                !TextUtils.isEmpty(it.first)
            }
    }

    private val tagSubject = PublishSubject.create<String>()

    private val anchorSource by lazy {
        // The seed value lets both combineLatest users of anchorSource emit before any tag is
        // pushed; each subscription gets its own seed.
        tagSubject.startWith("-99")
    }

    private val loadingSubject = PublishSubject.create<Boolean>()

    val loadingSource by lazy {
        loadingSubject.startWith(true)
    }

    val pageStateSubject = PublishSubject.create<Int>()

    private val myVideoListSource by lazy {
        // Own videos come in pages of 30; this size is also the threshold for the marker and for
        // the handoff.
        pageStateSubject
            .observeOn(Schedulers.io())
            .flatMap { page ->
                RepositoryFactory.getTagRepository().getMyShortVideoList(page, 30)
                    .doOnNext { pageIndex++ }
                    .doOnError { AppLog.error(it) }
                    .onErrorReturn { ArrayList() }
            }
            .doOnNext { list ->
                if (list.size < 30) {
                    isVideoListLoaded = false
                    stateSubject.onNext(1)
                }
            }
            .map { list ->
                val result = ArrayList<Any>()
                result.addAll(list)
                // 满页时追加 true 作为还有更多的标记
                if (list.size == 30) {
                    result.add(true)
                }
                result
            }
            .scan(BiFunction { previous: ArrayList<Any>, current: ArrayList<Any> ->
                if (pageIndex <= 1) {
                    current
                } else {
                    val iterator = previous.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next() is Boolean) {
                            iterator.remove()
                        }
                    }
                    if (current.size > 0) {
                        previous.addAll(current)
                    }
                    previous
                }
            })
    }

    /**
     * Pushed true only when a recommend request fails after at least one recommend page has
     * loaded.
     */
    private val emptyStateSubject = PublishSubject.create<Boolean>()

    val emptyStateSource by lazy {
        emptyStateSubject
    }

    val stateSubject = PublishSubject.create<Int>()
    val videoListSubject = PublishSubject.create<ArrayList<ShortVideoItemVal>>()

    // 视频列表源
    private val videoListSource by lazy {
        // The seed 0 yields an empty list without a request, so the combiner can emit early. The
        // filter drops pages pushed while a request is in flight; it does not queue them. The flag
        // is set before the thread switch and cleared after a result or an error.
        val recommendSource = stateSubject
            .startWith(0)
            .filter { !isVideoListLoaded }
            .doOnNext { isVideoListLoaded = true }
            .observeOn(Schedulers.io())
            .flatMap { page ->
                if (page == 0) {
                    return@flatMap Observable.just(arrayListOf<Any>())
                }
                val requestPage = if (usePageOffset) {
                    if (page == 1) 0 else page - 1
                } else {
                    page
                }
                // After 10 seconds without a response, the request takes the error path below.
                RepositoryFactory.getTagRepository().getRecommendShortVideo(requestPage, 30, "10086")
                    .timeout(10L, TimeUnit.SECONDS)
                    .doOnNext { wrapper ->
                        actIdSubject.onNext(wrapper.actId)
                        if (isFirstExpose) {
                            pushLikeState("1,show,videorecommend,videorecommend_show,111,10086")
                        }
                        recommendPageIndex++
                    }
                    .map { wrapper ->
                        val list = ArrayList<Any>()
                        wrapper.list?.let { list.addAll(it) }
                        // Any non-empty page gets the true marker, even a short one, unlike the
                        // own-video list.
                        if ((wrapper.list?.size ?: 0) > 0) {
                            list.add(true)
                        }
                        list
                    }
                    .doOnError(AppLog::error)
                    .doOnError {
                        // A failure before any recommend page has loaded goes to hasDraftSubject,
                        // where false becomes -1 in hasDraftSource; a later failure shows the
                        // empty state instead.
                        if (recommendPageIndex == 0) {
                            hasDraftSubject.onNext(false)
                        } else {
                            emptyStateSubject.onNext(true)
                        }
                    }
                    .doOnError {
                        // The actId fallback is pushed before the show event, for the same pairing
                        // reason as on success.
                        actIdSubject.onNext("10002")
                        if (isFirstExpose) {
                            pushLikeState("1,show,videorecommend,videorecommend_show,111,10086")
                        }
                    }
                    .doOnError { isVideoListLoaded = false }
                    .doOnError {
                        ToastUtils.show(AppContext.getApplication().getString(R.string.home_net_error))
                    }
                    .doOnNext { isFirstExpose = false }
                    .doOnNext {
                        // recommendPageIndex has already been raised at this point, so 1 means the
                        // first page after a reset.
                        if (recommendPageIndex == 1) {
                            loadingSubject.onNext(true)
                        }
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .doOnNext { isVideoListLoaded = false }
            .scan(BiFunction { previous: ArrayList<Any>, current: ArrayList<Any> ->
                if (recommendPageIndex <= 1) {
                    current
                } else {
                    val iterator = previous.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item is Boolean) {
                            iterator.remove()
                        }
                        if (item is String) {
                            iterator.remove()
                        }
                    }
                    if (current.size > 0) {
                        previous.addAll(current)
                    }
                    previous
                }
            })

        // The seed lets the combiner emit before any home list is pushed; refreshRecommend pushes
        // an empty list.
        val homeSource = videoListSubject
            .startWith(arrayListOf<ShortVideoItemVal>())
            .doOnNext {
                if (it.size > 0) {
                    loadingSubject.onNext(true)
                }
            }

        // 合并首页与推荐列表: 同步点赞状态, 去掉重复的和被移除的视频
        Observable.combineLatest(
            recommendSource, deleteSource, anchorSource, homeSource,
            Function4 { recommendList: ArrayList<Any>, likedVideoId: String, removedVideoId: String, homeList: ArrayList<ShortVideoItemVal> ->
                val iterator = recommendList.listIterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val isVideo = item is ShortVideoItemVal
                    if (item is ShortVideoItemVal) {
                        if (TextUtils.equals(item.videoId, likedVideoId) && item.hasLike == 0) {
                            val liked = item.copy()
                            liked.hasLike = 1
                            liked.likeNum = liked.likeNum + 1
                            iterator.set(liked)
                        }
                    }
                    var inHome = false
                    for (video in homeList) {
                        if (isVideo && TextUtils.equals(video.videoId, (item as ShortVideoItemVal).videoId)) {
                            inHome = true
                        }
                    }
                    if (inHome || (isVideo && TextUtils.equals((item as ShortVideoItemVal).videoId, removedVideoId))) {
                        iterator.remove()
                    }
                }
                val homeIterator = homeList.listIterator()
                while (homeIterator.hasNext()) {
                    val video = homeIterator.next()
                    if (TextUtils.equals(video.videoId, likedVideoId) && video.hasLike == 0) {
                        val liked = video.copy()
                        liked.hasLike = 1
                        liked.likeNum = liked.likeNum + 1
                        homeIterator.set(liked)
                    }
                    if (TextUtils.equals(video.videoId, removedVideoId)) {
                        homeIterator.remove()
                    }
                }
                val result = ArrayList<Any>(homeList)
                result.addAll(recommendList)
                result
            }
        )
    }

    /**
     * Obtained once at construction, not lazily.
     */
    private val publishProgress = PublishShortVideoService.observeProgress()

    // 正在上传视频
    private val publishStateSource by lazy {
        Observable.combineLatest(
            publishProgress
                .startWith(ShortVideoTaskData(-1L))
                .observeOn(Schedulers.io())
                .doOnNext { task ->
                    if (task.videoInfo != null && task.status == 1 && task.currentProgress == 0.0) {
                        loadingSubject.onNext(true)
                    }
                }
                .doOnNext { task ->
                    if (task.videoInfo != null && task.status == 2) {
                        refreshRecommend()
                    }
                },
            anchorSource,
            BiFunction { task: ShortVideoTaskData, removedId: String ->
                if (TextUtils.equals(task.localId.toString(), removedId)) ShortVideoTaskData(-1L) else task
            }
        )
    }

    private val draftSubject = PublishSubject.create<String>()

    private val whiteListSource by lazy {
        draftSubject
            .observeOn(Schedulers.io())
            .flatMap {
                RepositoryFactory.getTagRepository().isWhiteList()
                    .onErrorReturn { error ->
                        AppLog.error(error)
                        ShortVideoWhite(
                            0,
                            UserSettings.getUserStore().minShortVideoDuration,
                            UserSettings.getUserStore().maxShortVideoDuration,
                            UserSettings.getUserStore().maxShortVideoFileSize
                        )
                    }
            }
    }

    private val draftInfoSubject = PublishSubject.create<String>()

    val registerStrategySource by lazy {
        draftInfoSubject
            .observeOn(Schedulers.io())
            .flatMap {
                // Failures become a default RegisterStrategyInfo, so the stream keeps running
                // after an error.
                RepositoryFactory.getTagRepository().getRegisterStrategy()
                    .onErrorReturn { error ->
                        AppLog.error(error)
                        RegisterStrategyInfo()
                    }
            }
    }

    val deleteSubject = PublishSubject.create<String>()

    private val deleteSource by lazy {
        // Its latest value is used as likedVideoId in the recommend combiner.
        deleteSubject.startWith("-99")
    }

    private val hasDraftSubject = PublishSubject.create<Boolean>()

    val hasDraftSource by lazy {
        hasDraftSubject
            .startWith(true)
            .observeOn(Schedulers.io())
            .map { hasDraft ->
                arrayListOf<Any>().also {
                    // false maps to [-1] and true maps to [2]; the seed true gives [2] first.
                    it.add(if (!hasDraft) -1 else 2)
                }
            }
    }

    private val draftDb = DraftDB.getDatabase(context).getDraftDao()

    private val refreshDraftSubject = PublishSubject.create<Unit>()

    // 草稿相关数据源
    val draftStatusSource by lazy {
        // Each request reads the latest draft on an io thread; a draft with status 0 gives (true,
        // true), any other draft gives (true, false), and no draft gives (false, false).
        refreshDraftSubject
            .observeOn(Schedulers.io())
            .map {
                val latestDraft = draftDb.getLatestDraft()
                val hasDraft = latestDraft != null
                val isPrepared = latestDraft != null && latestDraft.status == 0
                hasDraft to (hasDraft && isPrepared)
            }
    }

    /**
     * Requests own page 1; the recommend list loads only after that page comes back with fewer
     * than 30 items. The home list is kept.
     */
    fun refreshFeed() {
        usePageOffset = false
        recommendPageIndex = 0
        pageIndex = 0
        isRefreshing = true
        val userId = UserSettings.getUserId()
        refreshSubject.onNext(Unit)
        draftSubject.onNext(userId)
        draftInfoSubject.onNext(userId)
        pageStateSubject.onNext(1)
    }

    /**
     * Unlike refreshFeed, this turns on the page offset and clears the home list before requesting
     * own page 1.
     */
    fun refreshRecommend() {
        usePageOffset = true
        recommendPageIndex = 0
        pageIndex = 0
        isRefreshing = true
        val userId = UserSettings.getUserId()
        refreshSubject.onNext(Unit)
        draftSubject.onNext(userId)
        draftInfoSubject.onNext(userId)
        videoListSubject.onNext(arrayListOf())
        pageStateSubject.onNext(1)
    }

    fun pushTag(id: String) {
        // The id becomes the latest anchor value, which removes a matching video from both lists
        // and hides an upload task with that localId.
        tagSubject.onNext(id)
    }

    fun pushUserId(userId: String) {
        userIdSubject.onNext(userId)
    }

    fun pushLikeState(id: String) {
        // Always sends false, so likeChangeSource resets the exposure timer and emits an empty
        // third value.
        likeStateSubject.onNext(id to false)
    }

    fun requestRefreshDraft() {
        refreshDraftSubject.onNext(Unit)
    }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        /**
         * Builds a ShortVideoHomeViewModel with the stored context for any requested class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ShortVideoHomeViewModel(context) as T
        }
    }
}
