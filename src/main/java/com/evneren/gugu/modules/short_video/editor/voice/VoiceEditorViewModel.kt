/*
 * Feeds the voice picker through Rx streams: categories, per-category paged voices, load status
 * and a speech token. refreshVoices pushes into pageRequests, which fetches categories and reports
 * Loading, Success or Failure on the status subject. Each id passed to loadVoicesFor builds a
 * fresh PagedData whose pages and states back getVoices and getViewState. The streams are hot and
 * do not replay, so observers must subscribe before refreshVoices or loadVoicesFor emits.
 * clearCompileState and loadMore act only on the latest PagedData and are ignored until a category
 * id has arrived.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import com.google.gson.reflect.TypeToken
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.data.model.short_video.editor.TokenInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceCategory
import com.evneren.gugu.data.model.short_video.editor.VoiceInfo
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class VoiceEditorViewModel(
    private val repository: ShortVideoEditorRepository
): VoiceDataSource {

    /**
     * Any value restarts the category request, and switchMap drops a response still in flight.
     */
    private val pageRequests = PublishSubject.create<Int>()
    /**
     * As a PublishSubject it gives observers only the statuses emitted after they subscribe.
     */
    private val statusSubject = PublishSubject.create<LoadStatus>()
    private val categoryIdSubject = PublishSubject.create<String>()
    private val loadingSubject = PublishSubject.create<Boolean>()

    /**
     * publish().refCount() shares one request among observers; with no observer of getCategories,
     * a refreshVoices emission reaches nothing and no fetch happens.
     */
    private val categories = pageRequests
        .switchMap {
            repository.api
                .listVoiceCategory()
                .compose(ApiService.extractField("list", object : TypeToken<List<VoiceCategory>>() {}))
                .compose(ApiService.process())
                .doOnSubscribe {
                    statusSubject.onNext(LoadStatus.Loading())
                }
                .doOnNext {
                    statusSubject.onNext(LoadStatus.Success())
                }
                .doOnError {
                    // After the failure is reported, the error becomes an empty stream, so the
                    // outer stream survives and a later refreshVoices can retry.
                    statusSubject.onNext(LoadStatus.Failure(it))
                }
                .onErrorResumeNext(Observable.empty())
        }
        .publish()
        .refCount()

    private val loadVoiceObservable = categoryIdSubject.map { categoryId ->
        val voiceList = BehaviorSubject.create<List<VoiceInfo>>()
        PagedData.create<VoiceInfo>(
            voiceList,
            { isRefresh, page ->
                repository.api
                    .getVideoToneList(page, 30, categoryId)
                    .compose(ApiService.extractField("list", object : TypeToken<List<VoiceInfo>>() {}))
                    .compose(ApiService.process())
                    .map {
                        // With 30 items held and a non-refresh page of 12, newList has 42. Without
                        // a held value and without refresh, an empty list is emitted.
                        val newList = mutableListOf<VoiceInfo>()
                        if (isRefresh) {
                            newList.addAll(it)
                        } else if (voiceList.hasValue()) {
                            // a further page is appended to the items already loaded
                            voiceList.value?.let { cacheList ->
                                newList.addAll(cacheList)
                                newList.addAll(it)
                            }
                        }
                        voiceList.onNext(newList)
                        // Carries the page number, whether this page returned any items, and
                        // success.
                        PageStatus(page,
                            it.isNotEmpty(),
                            LoadStatus.Success())
                    }
            },
            null
        )
    }.publish().refCount()

    /**
     * switchMap follows only the newest category, so pages from an earlier category stop flowing
     * once another id arrives.
     */
    private val voiceList = loadVoiceObservable.switchMap {
        it.pages
    }
    private val pageState = loadVoiceObservable.switchMap {
        it.states
    }

    /**
     * withLatestFrom drops any signal sent before the first category id has been emitted.
     */
    init {
        // true refreshes the current category, false loads its next page
        loadingSubject.withLatestFrom(loadVoiceObservable,
            BiFunction { isRefresh: Boolean, p1: PagedData<VoiceInfo> -> isRefresh to p1 })
            .doOnNext {
                if (it.first) {
                    it.second.refresh()
                } else {
                    it.second.loadMore()
                }
            }.subscribe()
    }

    override fun refreshVoices() {
        // The value 0 is ignored by the switchMap, and any emission reloads the categories.
        pageRequests.onNext(0)
    }

    override fun loadVoicesFor(categoryId: String) {
        categoryIdSubject.onNext(categoryId)
    }

    override fun getCategories(): Observable<List<VoiceCategory>> {
        return this.categories
    }

    override fun getVoices(): Observable<List<VoiceInfo>> {
        return this.voiceList
    }

    override fun getViewState(): Observable<PageStatus> {
        return this.pageState
    }

    override fun getLoadState(): Observable<LoadStatus> {
        return statusSubject
    }

    /**
     * Sends true, which refreshes the current category's voices.
     */
    override fun clearCompileState() {
        loadingSubject.onNext(true)
    }

    override fun loadMore() {
        loadingSubject.onNext(false)
    }

    override fun getToken(): Observable<TokenInfo> {
        val aliVoiceSdkAccessToken = UserSettings.getSettings().aliVoiceSdkAccessToken
        val aliVoiceSdkAccessTokeExpireTime = UserSettings.getSettings().aliVoiceSdkAccessTokeExpireTime

        // the stored token is reused until it expires
        return if (aliVoiceSdkAccessToken.isNullOrEmpty()
            || aliVoiceSdkAccessTokeExpireTime <= System.currentTimeMillis()) {
            // Nothing here writes the fetched token back into the settings.
            repository.api
                .getVoiceToken()
                .compose(ApiService.extractField("info", object : TypeToken<TokenInfo>() {}))
                .compose(ApiService.process())
        } else {
            Observable.just(TokenInfo(token = aliVoiceSdkAccessToken, expireTime = aliVoiceSdkAccessTokeExpireTime))
        }
    }
}
