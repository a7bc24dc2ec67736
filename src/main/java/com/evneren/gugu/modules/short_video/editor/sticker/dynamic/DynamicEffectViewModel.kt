/*
 * Drives a dynamic effect picker. Each category id pushed into categoryIdSubject builds a paged
 * list that reads from the local DAO and fetches pages from the remote material API, and
 * refreshSubject triggers refresh or load-more on the current one. Each clicked effect that is not
 * yet downloaded has its license and package fetched, the package is installed, and every state
 * change is written to the DAO. The result is emitted on selectedEffectSubject if that effect is
 * still selected. Interlude effects get their own paged list with no category.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.common.utils.NetworkUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.local.db.DynamicEffectDao
import com.evneren.gugu.data.model.short_video.editor.DynamicEffect
import com.evneren.gugu.data.model.short_video.editor.EffectDownloadState
import com.evneren.gugu.data.model.short_video.editor.InterludeEffect
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageInstaller
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageType
import com.evneren.gugu.res.R
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.AppContext
import com.evneren.lib.data.response.ApiService
import com.evneren.lib.rx.neverError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class DynamicEffectViewModel(
    private val localDb: DynamicEffectDao,
    private val repository: ShortVideoEditorRepository
) {
    /**
     * Holds the most recent click. It is set before the hop to the main thread, so the filter at
     * the end of the click pipeline compares every finished result against the latest click.
     */
    private var selectedEffect: DynamicEffect? = null
    /**
     * Nothing is listed until an id arrives here. Each id builds a new PagedData over that
     * category's cached rows.
     */
    internal val categoryIdSubject = PublishSubject.create<String>()
    /**
     * True refreshes and false loads the next page of the current category. Values sent before any
     * category id are dropped by withLatestFrom.
     */
    internal val refreshSubject = PublishSubject.create<Boolean>()
    internal val effectList: Observable<List<DynamicEffect>>
    internal val pageState: Observable<PageStatus>

    internal val selectedEffectSubject = PublishSubject.create<DynamicEffect>()
    internal val effectClickSubject = PublishSubject.create<DynamicEffect>()
    internal val interludeEffects: PagedData<InterludeEffect>

    init {
        // share makes effectList, pageState and the refresh pipeline use the same PagedData for a
        // category instead of each building its own.
        val last = categoryIdSubject.map { categoryId ->
            PagedData.create(localDb.getEffects(categoryId), { refresh, page ->
                repository.api.getDynamicMaterialList(page, 20, categoryId)
                    .compose(ApiService.extractField("list", ShortVideoEditorRepository.DynamicEffectListToken()))
                    .compose(ApiService.process()).map { list ->
                        if (refresh) {
                            // A refresh replaces the category's cached rows, and later pages
                            // append to them. Pages are requested 20 items at a time.
                            localDb.replaceEffects(categoryId, list)
                        } else {
                            localDb.appendEffects(categoryId, list)
                        }
                        // More pages are assumed whenever this page returned any items, so the
                        // first empty page stops further loading.
                        PageStatus(page, list.isNotEmpty(), LoadStatus.Success())
                    }
            }, null)
        }.share()

        // switchMap drops the previous category's page and state streams as soon as a new id
        // arrives.
        this.effectList = last.switchMap { it.pages }
        this.pageState = last.switchMap { it.states }

        this.refreshSubject
            .observeOn(AndroidSchedulers.mainThread())
            .withLatestFrom(last, { refresh, paged->
                if (refresh) paged.refresh() else paged.loadMore()
            }).subscribe()

        // flatMap lets downloads for several clicks run at once. Each one still records its own
        // state in the DAO.
        this.effectClickSubject
            .doOnNext { selectedEffect = it }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { effect ->
                val downloadDir =
                    FileUtils.ensureParentDir(FileUtils.getResourcesDir(), QiniuUrls.toRelativePath(effect.specialFile))

                // The license file lives beside the package in the resources directory, keyed by
                // the effect's uuid.
                val fileKey = "video/" + effect.uuid + ".lic"
                val licenseFile =
                    FileUtils.ensureParentDir(FileUtils.getResourcesDir(), QiniuUrls.toRelativePath(fileKey))

                // An effect already marked SUCCESS is passed on without checking that its files
                // still exist.
                if (effect.downloadState == EffectDownloadState.SUCCESS) {
                    Observable.just(effect)
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtils.showResId(R.string.common_network_error)
                    // When offline, the effect is marked FAIL and still emitted, so the subscriber
                    // receives the click with the failed state.
                    effect.downloadState = EffectDownloadState.FAIL
                    localDb.insert(effect)
                    Observable.just(effect)
                } else {
                    if (!NetworkUtils.isWifi()) {
                        ToastUtils.showResId(R.string.text_mobile_network_loading)
                    }

                    // A failed license download ends the stream without emitting
                    val loadLicense = RepositoryProvider.provideFileRepository()
                        .downloadFile(QiniuUrls.toPublicUrl(fileKey), licenseFile)
                        .timeout(1, TimeUnit.MINUTES)
                        .doOnError { t ->
                            effect.downloadState = EffectDownloadState.FAIL
                            // The one-minute timeout covers only the license download. A timeout
                            // gets its own message, and any other error gets the generic download
                            // error.
                            localDb.insert(effect)
                            if (t is TimeoutException) {
                                ToastUtils.show(
                                    AppContext.getApplication()
                                        .getString(R.string.short_video_transition_down_time_out)
                                )
                            } else {
                                ToastUtils.show(
                                    AppContext.getApplication()
                                        .getString(R.string.short_video_effect_down_error)
                                )
                            }
                            AppLog.error(t)
                        }.onErrorResumeNext(Observable.empty())

                    val loadEffect = RepositoryProvider.provideFileRepository()
                        .downloadFile(QiniuUrls.toPublicUrl(effect.specialFile), downloadDir)
                        .doOnSubscribe {
                            // DOWNLOADING is recorded when zip subscribes to this stream, before
                            // any bytes arrive.
                            effect.downloadState = EffectDownloadState.DOWNLOADING
                            localDb.insert(effect)
                        }
                        .neverError { t ->
                            effect.downloadState = EffectDownloadState.FAIL
                            // A package download error records FAIL here.
                            localDb.insert(effect)
                        }
                    // zip needs one license file and one package file. If the license stream
                    // completes empty, zip completes without a value, so nothing is installed or
                    // emitted for that click.
                    Observable.zip(loadLicense, loadEffect,
                        BiFunction<File, File, Triple<File, File, DynamicEffect>> { t1, t2 ->
                            Triple(t1, t2, effect)
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { (oldLicense, videoPackage, effect) ->
                            val localFile =
                                AssetPackageInstaller.install(
                                    AssetPackageType.AnimatedSticker,
                                    videoPackage,
                                    effect.uuid,
                                    if (oldLicense.exists()) oldLicense else null)

                            effect.downloadState = EffectDownloadState.SUCCESS
                            // The installer's packageId is stored with the effect together with
                            // the SUCCESS state.
                            effect.packageId = localFile.packageId
                            localDb.insert(effect)
                            effect
                        }.neverError { throwable ->
                            effect.downloadState = EffectDownloadState.FAIL
                            // An install error records FAIL here, after the downloads have
                            // finished.
                            localDb.insert(effect)
                        }
                }
            // Only pass on the result for the effect that is still selected
            }.filter { selectedEffect?.id == it.id }.subscribe(this.selectedEffectSubject)

        // Interlude effects follow the same scheme with no category: 20 items per page, a cache
        // update on refresh and inserts on later pages.
        this.interludeEffects = PagedData.create(localDb.getInterludeEffects(), { refresh, page ->
            repository.api.getProcessDynamicList(page, 20)
                .compose(ApiService.extractField("list", ShortVideoEditorRepository.InterludeEffectListToken()))
                .compose(ApiService.process()).map {
                    if (refresh) {
                        localDb.updateInterludeEffects(it)
                    } else {
                        localDb.insertInterludeEffects(it)
                    }
                    // As with dynamic effects, an empty page marks the end of the list.
                    PageStatus(page, it.isNotEmpty(), LoadStatus.Success())
                }
        }, null)
    }
}
