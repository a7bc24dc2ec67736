/*
 * Backs one filter category in the short-video editor: it pages special effects from the
 * repository into the local effect store and exposes that store's list and the paging status.
 * Selecting an effect feeds a subject whose pipeline downloads the effect and licence files when
 * the effect is not yet marked downloaded, installs the package, and then emits a VideoFilterInfo
 * for the view. Every download status change goes through a second subject that persists it to the
 * local store on the io scheduler. The view drives everything through `actions` and reads results
 * through `streams`, both built in `init` after the subjects and paging state exist.
 */
package com.evneren.gugu.modules.short_video.editor.video_filter.item

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.common.R
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.local.db.SpecialEffectDao
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.model.short_video.editor.SpecialEffect
import com.evneren.gugu.data.model.short_video.editor.SpecialEffectDownloadStatus
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageInstaller
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageType
import com.evneren.gugu.modules.short_video.editor.main.util.NvsAssetInfo
import com.evneren.lib.rx.NullableWrap
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.data.response.ApiService
import com.evneren.lib.data.response.ResponseMapper
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Each instance is bound to one MenuClassify; its id keys both the remote page requests and the
 * local effect rows.
 */
class VideoFilterItemViewModel(
    private val classify: MenuClassify,
    private val localStore: SpecialEffectDao,
    private val shortVideoEditorRepository: ShortVideoEditorRepository
) : RxViewModel(), VideoFilterContract {
    val actions: VideoFilterContract.ViewActions
    val streams: VideoFilterContract.DataStreams

    /**
     * Carries the user's selections; a wrapper holding null stands for clearing the filter and
     * passes through without any download.
     */
    private val specialEffectSubject = PublishSubject.create<NullableWrap<SpecialEffect>>()
    private val filterInfoSubject = PublishSubject.create<NullableWrap<VideoFilterInfo>>()
    /**
     * Pairs of effect uuid and new status; each pair is written to the local store by the
     * subscription further down.
     */
    private val downloadStatusSubject = PublishSubject.create<Pair<String, SpecialEffectDownloadStatus>>()

    /**
     * The first argument is the local effect list for this category, and the loader fetches a page
     * remotely and stores it before reporting the page status.
     */
    private val filterListState = PagedData.create(
        localStore.getEffects(classify.id),
        { isFirstPage: Boolean, page: Int ->
            shortVideoEditorRepository.listSpecialEffect(classify.id, page).map {
                // A first-page load is treated as the full list and replaces the category's stored
                // effects, while later pages only update rows.
                if (isFirstPage) {
                    localStore.replaceEffects(classify.id, it)
                } else {
                    localStore.updateAll(it)
                }
                // hasMore stays true while pages come back non-empty, so paging stops only after
                // an empty page; the Success flag is true only when the first page itself is
                // empty, e.g. page one returning no effects gives Success(true) with hasMore
                // false.
                PageStatus(page = page, hasMore = it.isNotEmpty(), status = LoadStatus.Success(isFirstPage && it.isEmpty()))
            }
        },
        null
    )

    init {

        // Download the effect and licence files and install the package before the filter is applied
        specialEffectSubject
            .observeOn(Schedulers.io())
            .switchMap { wrapper ->
                wrapper.value?.run {
                    if (downloadStatus != SpecialEffectDownloadStatus.SUCCESS) {
                        val effectUuid = effectUuid
                        val effectFileUrl = effectFileUrl
                        downloadStatusSubject.onNext(Pair(effectUuid, SpecialEffectDownloadStatus.DOWNLOADING))
                        // zip emits only once both files have arrived; if either download fails
                        // its branch completes empty, so nothing is installed and no filter info
                        // is emitted for that selection.
                        Observable.zip(
                            RepositoryFactory.getFriendRepository().downloadFile(
                                QiniuUrls.toPublicUrl(effectFileUrl),
                                FileUtils.ensureParentDir(
                                    FileUtils.getResourcesDir(),
                                    QiniuUrls.toRelativePath(effectFileUrl)
                                )
                            ).timeout(1, TimeUnit.MINUTES)
                                .doOnError {
                                    // The error is logged, the effect is marked FAIL and a toast
                                    // is shown, then onErrorResumeNext turns the error into
                                    // completion so the long-lived subscription on the subject is
                                    // never terminated.
                                    AppLog.error(it)
                                    downloadStatusSubject.onNext(Pair(effectUuid, SpecialEffectDownloadStatus.FAIL))
                                    ToastUtils.showResId(R.string.short_video_editor_video_filter_download_fail)
                                }
                                .onErrorResumeNext(Observable.empty()),
                            RepositoryFactory.getFriendRepository().downloadFile(
                                QiniuUrls.toPublicUrl(licenceFileUrl),
                                FileUtils.ensureParentDir(
                                    FileUtils.getResourcesDir(),
                                    QiniuUrls.toRelativePath(licenceFileUrl)
                                )
                            ).timeout(1, TimeUnit.MINUTES)
                                .doOnError {
                                    AppLog.error(it)
                                    downloadStatusSubject.onNext(Pair(effectUuid, SpecialEffectDownloadStatus.FAIL))
                                    ToastUtils.showResId(R.string.short_video_editor_video_filter_download_fail)
                                }
                                .onErrorResumeNext(Observable.empty()),
                            BiFunction<File, File, Triple<File, File, SpecialEffect>> { effectFile, licenceFile ->
                                Triple(effectFile, licenceFile, this)
                            }
                        ).flatMap { triple ->
                            Observable.create<Pair<NvsAssetInfo, SpecialEffect>> {
                                // Running the install inside Observable.create turns an exception
                                // thrown by the installer into onError, which the handler below
                                // logs, marks FAIL and swallows like a download failure.
                                val assetInfo = AssetPackageInstaller.install(
                                    AssetPackageType.VideoFilter,
                                    triple.first, effectUuid,
                                    triple.second
                                )
                                it.onNext(Pair(assetInfo, triple.third))
                                it.onComplete()
                            }
                                .doOnError {
                                    AppLog.error(it)
                                    downloadStatusSubject.onNext(Pair(effectUuid, SpecialEffectDownloadStatus.FAIL))
                                    ToastUtils.showResId(R.string.short_video_editor_video_filter_apply_fail)
                                }
                                .onErrorResumeNext(Observable.empty())
                                .map {
                                    // Once installed the effect is marked SUCCESS and the original
                                    // wrapper is forwarded; the installer's asset info is not
                                    // passed on.
                                    downloadStatusSubject.onNext(Pair(effectUuid, SpecialEffectDownloadStatus.SUCCESS))
                                    wrapper
                                }
                        }.doFinally {
                            // Runs when the inner stream completes, is swallowed after an error,
                            // or is disposed by a newer selection.
                            downloadStatusSubject.onNext(Pair(effectUuid, SpecialEffectDownloadStatus.INIT))
                        }
                    } else {
                        // Effects already marked as downloaded skip the network and install steps
                        // entirely.
                        Observable.just(wrapper)
                    }
                } ?: Observable.just(wrapper)
            }
            .compose(toObservable())
            .subscribe {
                // For a null selection `info` stays null, so the view receives an empty wrapper;
                // otherwise the current time in milliseconds becomes the info's first value and
                // missing category or effect ids become empty strings.
                val info = it.value?.run {
                    downloadStatusSubject.onNext(Pair(effectUuid, SpecialEffectDownloadStatus.SUCCESS))
                    VideoFilterInfo(
                        System.currentTimeMillis().toString(), effectUuid, effectFileUrl, effectCategoryId ?: "",
                        effectId ?: "",
                        name, -1, -1, true
                    )
                }
                filterInfoSubject.onNext(NullableWrap(info))
            }

        // Status updates are persisted off the main thread, in the order they were emitted.
        downloadStatusSubject
            .observeOn(Schedulers.io())
            .subscribe { pair ->
                localStore.updateDownloadStatus(pair.first, pair.second)
            }

        // Actions only forward to the paging state and the selection subject; all loading work
        // happens in the pipelines above.
        actions = object : VideoFilterContract.ViewActions {
            override fun refresh() {
                filterListState.refresh()
            }

            override fun loadMore() {
                filterListState.loadMore()
            }

            override fun select(effect: SpecialEffect?) {
                specialEffectSubject.onNext(NullableWrap(effect))
            }
        }

        streams = object : VideoFilterContract.DataStreams {
            override fun effectList(): Observable<List<SpecialEffect>> {
                return filterListState.pages
            }

            override fun viewState(): Observable<PageStatus> {
                return filterListState.states
            }

            // filterInfoSubject is a PublishSubject, so a subscriber receives only selections
            // completed after it subscribes, with no replay of the current filter.
            override fun selectedInfo(): Observable<NullableWrap<VideoFilterInfo>> {
                return filterInfoSubject
            }
        }
    }

    /**
     * Needed because the view model takes constructor arguments; it ignores modelClass and always
     * builds this type, hence the unchecked cast.
     */
    class Factory(
        private val classify: MenuClassify,
        private val localStore: SpecialEffectDao,
        private val repository: ShortVideoEditorRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return VideoFilterItemViewModel(
                classify,
                localStore,
                repository
            ) as T
        }
    }
}
