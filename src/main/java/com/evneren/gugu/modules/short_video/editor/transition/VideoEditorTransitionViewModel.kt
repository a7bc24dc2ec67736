/*
 * Turns view callbacks into RxJava subjects and exposes the streams the view observes: transition
 * lists for the current category, debounced selection results, close and confirm signals, and the
 * transition to apply to all. Picking a transition sets pendingTransition, downloads the package
 * and its licence file, installs the asset, and records a status of 2, 0 or 1 through localSource.
 * The install result feeds back into copySubject, so it reaches the view the same way as a direct
 * addTransition call. Most streams that pair with replaceSubject stay silent until
 * replaceTransitionAt has been called at least once.
 */
package com.evneren.gugu.modules.short_video.editor.transition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.common.utils.NetworkUtils
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionCategoryVal
import com.evneren.gugu.data.model.short_video.editor.VideoTransitionVal
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageInstaller
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageType
import com.evneren.gugu.modules.short_video.editor.main.util.NvsAssetInfo
import com.evneren.gugu.modules.short_video.editor.transition.TransitionContract.TransitionView
import com.evneren.gugu.modules.short_video.editor.transition.TransitionContract.TransitionViewModel
import com.evneren.gugu.res.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import com.evneren.gugu.app.base.mvvm.PagedData
import java.io.File
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class VideoEditorTransitionViewModel(private val localSource: TransitionLocalSource) : RxViewModel(), TransitionContract {
    /**
     * Holds the current category uuid; showError writes it before signalling previewingSubject, so
     * the paging pipeline already sees the new category's source.
     */
    private val uuidSubject = BehaviorSubject.create<String>()
    /**
     * True asks the current category's transitions to refresh and false asks them to load more;
     * emissions are dropped until a category uuid exists.
     */
    private val previewingSubject = BehaviorSubject.create<Boolean>()
    private val initSubject = PublishSubject.create<TransitionInfo>()
    private val copySubject = PublishSubject.create<TransitionInfo>()
    /**
     * Latest position and transition passed to replaceTransitionAt; it is a BehaviorSubject so
     * each withLatestFrom below can read the last value.
     */
    private val replaceSubject = BehaviorSubject.create<Pair<Int, TransitionInfo>>()
    private val applySubject = BehaviorSubject.create<Boolean>()
    private val closeSubject = PublishSubject.create<Boolean>()
    private val confirmSubject = PublishSubject.create<Boolean>()
    private val selectSubject = PublishSubject.create<VideoTransitionVal>()

    /**
     * Lazy so the tracking call is wired only once the view asks for appliedTransition; each apply
     * emits the transition from the latest replace pair, logged as "type_uuid", and nothing if no
     * replace pair exists yet.
     */
    private val transitionSource: Observable<TransitionInfo> by lazy {
        applySubject.withLatestFrom(replaceSubject, BiFunction { _: Boolean, at: Pair<Int, TransitionInfo> ->
            val t = at.second
            BiManagerUtils.trackPageEventV2("1,click,video_processor,apply_to_all,115", "${t.type}_${t.uuid}")
            t
        })
    }

    private val transitionListObservable: Observable<List<VideoTransitionVal>>
    private val pageStateObservable: Observable<PageStatus>
    private val selectObservable: Observable<Pair<TransitionInfo, Int>>
    private val initObservable: Observable<Pair<TransitionInfo, Int>>
    private val openCloseObservable: Observable<Boolean>
    private val openConfirmObservable: Observable<Boolean>

    /**
     * Transition the user last picked for download; set by selectSubject and cleared by copy,
     * close and confirm, so a download that finishes after any of these is not applied.
     */
    private var pendingTransition: VideoTransitionVal? = null

    init {
        // Shared, replaying stream of the chosen category so late subscribers get the current one.
        val categoryUuids: Observable<String> = uuidSubject.replay(1).refCount()
        // One PagedData per category; replay(1) keeps every subscriber on the same instance
        // instead of calling getTransitions again.
        val sources = categoryUuids.map { localSource.getTransitions(it) }.replay(1).refCount()
        // switchMap drops pages and states of a previous category as soon as a new uuid arrives.
        transitionListObservable = sources.switchMap { it.pages }
        pageStateObservable = sources.switchMap { it.states }
        previewingSubject.observeOn(Schedulers.io())
                .withLatestFrom(sources, BiFunction { previewing: Boolean, data: PagedData<VideoTransitionVal> ->
                    if (previewing) {
                        data.refresh()
                    } else {
                        data.loadMore()
                    }
                })
                .compose(toObservable())
                .subscribe()
        // A 300 ms debounce keeps only the last of rapid copy events; each survivor is paired with
        // the latest replace position, e.g. an info copied after replaceTransitionAt(3, x) is
        // emitted as (info, 3).
        selectObservable = copySubject.debounce(300, TimeUnit.MILLISECONDS).observeOn(Schedulers.io())
                .withLatestFrom(replaceSubject, BiFunction { info: TransitionInfo, at: Pair<Int, TransitionInfo> ->
                    val pos = at.first
                    info to pos
                })
                .doOnNext {
                    pendingTransition = null
                    // Runs as a side effect of the view's subscription, so nothing is cleared
                    // unless downloadRequest is observed.
                    localSource.clearTransitions(it.first.uuid)
                }
        // Each category change is also persisted through selectCategory, off the main thread.
        categoryUuids.observeOn(Schedulers.io())
                .compose(toObservable())
                .subscribe {
                    localSource.selectCategory(it)
                }
        selectSubject.observeOn(Schedulers.io())
                .doOnNext {
                    pendingTransition = it
                    // Status 2 is recorded before the download starts; failures below reset it to
                    // 0 and a finished install sets it to 1.
                    localSource.saveTransitionPosition(it.uuid!!, 2)
                }
                .doOnNext {
                    // Only warns; the download continues on any network.
                    if (!NetworkUtils.isWifi()) {
                        ToastUtils.show(AppContext.getApplication().getString(R.string.short_video_transition_wifi_tips))
                    }
                }
                // downloads the transition package together with its licence file
                .flatMap({ transition ->
                    val uuid = transition.uuid!!
                    val url = transition.url!!
                    val video = FileUtils.ensureParentDir(FileUtils.getResourcesDir(), QiniuUrls.toRelativePath(url))
                    val licPath = "video/$uuid.lic"
                    val lic = FileUtils.ensureParentDir(FileUtils.getResourcesDir(), QiniuUrls.toRelativePath(licPath))
                    // zip emits the triple only when both files arrive; if either download fails
                    // its branch completes empty, so zip ends with no result and nothing is
                    // installed.
                    Observable.zip(
                            RepositoryFactory.getFriendRepository().downloadFile(QiniuUrls.toPublicUrl(url), video).timeout(1, TimeUnit.MINUTES)
                                    .doOnError {
                                        // Either failing download resets the status and shows the
                                        // timeout toast when the one-minute timeout fired,
                                        // otherwise the generic error toast.
                                        localSource.saveTransitionPosition(uuid, 0)
                                        if (it is TimeoutException) {
                                            ToastUtils.show(AppContext.getApplication().getString(R.string.short_video_transition_down_time_out))
                                        } else {
                                            ToastUtils.show(AppContext.getApplication().getString(R.string.short_video_transition_down_error))
                                        }
                                        AppLog.error(it)
                                    }
                                    .onErrorResumeNext(Observable.empty()),
                            RepositoryFactory.getFriendRepository().downloadFile(QiniuUrls.toPublicUrl(licPath), lic).timeout(1, TimeUnit.MINUTES)
                                    .doOnError {
                                        localSource.saveTransitionPosition(uuid, 0)
                                        if (it is TimeoutException) {
                                            ToastUtils.show(AppContext.getApplication().getString(R.string.short_video_transition_down_time_out))
                                        } else {
                                            ToastUtils.show(AppContext.getApplication().getString(R.string.short_video_transition_down_error))
                                        }
                                        AppLog.error(it)
                                    }
                                    .onErrorResumeNext(Observable.empty())
                    , BiFunction { videoFile: File, licFile: File ->
                        Triple(videoFile, licFile, transition)
                    })
                }, Int.MAX_VALUE)
                // installs the downloaded package as a video transition asset
                .flatMap({ triple: Triple<File, File, VideoTransitionVal> ->
                    val uuid = triple.third.uuid!!
                    val video = triple.first
                    val lic = triple.second
                    // Wrapping install in create sends any exception it throws to onError, where
                    // the status is reset to 0 and an install error toast is shown.
                    Observable.create<Pair<NvsAssetInfo, VideoTransitionVal>> {
                        val assetInfo = AssetPackageInstaller.install(AssetPackageType.VideoTransition, video, uuid, lic)
                        it.onNext(assetInfo to triple.third)
                        it.onComplete()
                    }
                            .doOnError {
                                localSource.saveTransitionPosition(uuid, 0)
                                ToastUtils.show(AppContext.getApplication().getString(R.string.short_video_transition_install_error))
                                AppLog.error(it)
                            }
                            .onErrorResumeNext(Observable.empty())
                }, Int.MAX_VALUE)
                .compose(toObservable())
                .subscribe {
                    // Status 1 is saved for every finished install, even one no longer pending.
                    localSource.saveTransitionPosition(it.first.uuid, 1)
                    // only apply the transition if it is still the one the user picked
                    if (pendingTransition != null && pendingTransition == it.second) {
                        // Re-enters copySubject, so the built TransitionInfo goes through the 300
                        // ms debounce and out via downloadRequest.
                        copySubject.onNext(TransitionInfo.createNew(it.second.categoryId!!, it.second.uuid!!, it.second.transitionId!!, it.second.url!!))
                    }
                }
        // Like selectObservable but without a debounce and without clearing pendingTransition.
        initObservable = initSubject.observeOn(Schedulers.io())
                .withLatestFrom(replaceSubject, BiFunction { info: TransitionInfo, at: Pair<Int, TransitionInfo> ->
                    val pos = at.first
                    info to pos
                })
                .doOnNext {
                    localSource.clearTransitions(it.first.uuid)
                }
        // A 500 ms debounce collapses repeated close events; each survivor also abandons any
        // pending download result.
        openCloseObservable = closeSubject.debounce(500, TimeUnit.MILLISECONDS)
                .doOnNext {
                    pendingTransition = null
                }
        // Same as close: debounced confirm events drop the pending transition.
        openConfirmObservable = confirmSubject.debounce(500, TimeUnit.MILLISECONDS)
                .doOnNext {
                    pendingTransition = null
                }
    }

    override val actions: TransitionView = object : TransitionView {
        override fun showLoading() {
            // Refreshes the category list, despite the method name.
            localSource.getCategories().refresh()
        }

        override fun showError(categoryUuid: String) {
            // Order matters: the uuid must be published before the refresh signal, or the refresh
            // would go to the previous category or be dropped.
            uuidSubject.onNext(categoryUuid)
            previewingSubject.onNext(true)
        }

        override fun hideLoading() {
            // Asks the category list for its next page.
            localSource.getCategories().loadMore()
        }

        override fun showEmpty() {
            // Asks the current category's transitions for their next page.
            previewingSubject.onNext(false)
        }

        override fun addTransition(info: TransitionInfo){
            copySubject.onNext(info)
        }

        override fun removeTransition(info: TransitionInfo) {
            initSubject.onNext(info)
        }

        override fun hideEmpty() {
            // Sends the placeholder from nullTransition through the same debounced copy path as
            // addTransition.
            copySubject.onNext(TransitionInfo.nullTransition())
        }

        override fun showCategories() {
            applySubject.onNext(true)
        }

        override fun selectTransition(transitionVal: VideoTransitionVal) {
            selectSubject.onNext(transitionVal)
        }

        override fun clearTransitions() {
            closeSubject.onNext(true)
        }

        override fun replaceTransitionAt(position: Int, transitionInfo: TransitionInfo) {
            replaceSubject.onNext(position to transitionInfo)
        }

        override fun scrollToSelected() {
            confirmSubject.onNext(true)
        }
    }

    override val state: TransitionViewModel = object : TransitionViewModel {
        override fun categories(): Observable<List<VideoTransitionCategoryVal>> = localSource.getCategories().pages

        override fun categoryLoading(): Observable<PageStatus> = localSource.getCategories().states

        override fun transitions(): Observable<List<VideoTransitionVal>> = transitionListObservable

        override fun transitionLoading(): Observable<PageStatus> = pageStateObservable

        // Emits debounced close events, not paging information.
        override fun hasNextCategories(): Observable<Boolean> = openCloseObservable

        override fun downloadRequest(): Observable<Pair<TransitionInfo, Int>> = selectObservable

        // Emits debounced confirm events, not paging information.
        override fun hasNextTransitions(): Observable<Boolean> = openConfirmObservable

        override fun appliedTransition(): Observable<TransitionInfo> = transitionSource

        override fun selectedTransition(): Observable<Pair<TransitionInfo, Int>> = initObservable
    }

    class Factory(private val localSource: TransitionLocalSource) : ViewModelProvider.Factory {
        /**
         * Always builds this view model around the given source, whatever class is requested, and
         * casts it to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) = VideoEditorTransitionViewModel(localSource) as T
    }
}
