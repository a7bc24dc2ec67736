/*
 * Drives the music picker of a short-video editor by turning trigger calls into Rx result streams
 * and paged lists. Recommended, category and search music pages come from the repository API. Each
 * page is cleaned (blank nickNames padded, zero songTime dropped) and written to ShortMusicDao,
 * and each PagedData pairs a DAO query stream with its page loader. Device audio is scanned page
 * by page and kept in a BehaviorSubject instead of a DAO. The trigger methods at the bottom emit
 * into PublishSubjects, so an emission made while its result stream has no subscriber is lost.
 */
package com.evneren.gugu.modules.short_video.editor.music

import android.text.TextUtils
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.PagedData
import com.evneren.gugu.app.base.mvvm.LoadStatus as Status
import com.evneren.gugu.common.utils.permission.PermissionRequester
import com.evneren.gugu.data.local.db.LocalMusicDao
import com.evneren.gugu.data.local.media.LocalAudioLoadTask
import com.evneren.gugu.data.model.movie.LocalAudioInfo
import com.evneren.gugu.data.model.short_video.LocalMusic
import com.evneren.gugu.data.model.short_video.LocalMusicPermissionInfo
import com.evneren.gugu.data.model.short_video.MusicCategory
import com.evneren.gugu.data.model.short_video.MusicCategoryDao
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.data.model.short_video.ShortMusicDao
import com.evneren.gugu.data.repository.ImageRepository
import com.evneren.gugu.data.repository.MusicRepository
import com.evneren.lib.device.AppContext
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * repository supplies the API and pageSize, the DAOs hold what the paged lists show, and
 * mediaRepository only provides localSource for the device audio scan.
 */
class MusicViewModel(private val repository: MusicRepository,
                     private val categoryDao: MusicCategoryDao,
                     private val musicDao: ShortMusicDao,
                     private val mediaRepository: ImageRepository,
                     private val localMusicDao: LocalMusicDao) {

    /**
     * Loads device audio pages and accumulates them in subject, which also serves as the list
     * source of localMusicList.
     */
    private class LocalAudioPageLoader(private val viewModel: MusicViewModel,
                                       private val subject: BehaviorSubject<List<LocalAudioInfo>>) : (Boolean, Int) -> Observable<PageStatus> {
        override fun invoke(refresh: Boolean, page: Int): Observable<PageStatus> {
            // Permission is checked on every call, so a retry after the user grants it can
            // succeed; without it a Failure status is returned and subject is left unchanged.
            return if (!PermissionRequester.getInstance().hasPermission(AppContext.getApplication(), "android.permission.READ_EXTERNAL_STORAGE")) {
                Observable.just(PageStatus(page, true, Status.Failure(Throwable("no permission"))))
            } else {
                val localSource = viewModel.mediaRepository.localSource
                // The seed value is ignored; it only lets LocalAudioLoadTask run for this page on
                // the io scheduler.
                Observable.just(0)
                        .subscribeOn(Schedulers.io())
                        .map(LocalAudioLoadTask(localSource, arrayOf("audio/mpeg"), page))
                        .doOnNext(Consumer<MutableList<LocalAudioInfo>> { list ->
                            if (list.isNotEmpty()) {
                                // Stored LocalMusic rows whose id matches a scanned localAudioId
                                // replace that item's name with songName, so names saved through
                                // changeLocalMusicName survive a rescan.
                                val config = list
                                val ids = config.map {
                                    it.localAudioId
                                }
                                val newMusicList = viewModel.localMusicDao.getByIds(ids)
                                newMusicList.forEach { newMusic ->
                                    config.forEach { oldMusic ->
                                        if (newMusic.id == oldMusic.localAudioId) {
                                            oldMusic.name = newMusic.songName
                                        }
                                    }
                                }
                            }
                            // Zero-duration items are removed in place after renaming. hasMore
                            // below uses this filtered list, so a page whose items all have
                            // duration 0 reports no further pages.
                            val iterator = list.iterator()
                            while (iterator.hasNext()) {
                                val item = iterator.next()
                                if (item.duration == 0) {
                                    iterator.remove()
                                }
                            }
                        })
                        .map(Function<MutableList<LocalAudioInfo>, PageStatus> {

                            // A refresh replaces the accumulated list; a later page is appended to
                            // the current value, e.g. 20 held items plus 15 new ones emit 35.
                            val resultList = ArrayList<LocalAudioInfo>()
                            if (refresh) {
                                resultList.addAll(it)
                            } else if (subject.hasValue()) {
                                val extraList = subject.value
                                if (extraList != null) {
                                    resultList.addAll(extraList)
                                    resultList.addAll(it)
                                }
                            }
                            subject.onNext(resultList)

                            return@Function PageStatus(page, it.isNotEmpty(), Status.Success())
                        })


            }
        }

    }

    /**
     * A refresh replaces the stored list for this category, while later pages are appended.
     * hasMore is false once a cleaned page comes back empty.
     */
    private class CategoryMusicPageLoader(private val viewModel: MusicViewModel,
                                          private val categoryId: String) : (Boolean, Int) -> Observable<PageStatus> {
        override fun invoke(refresh: Boolean, page: Int): Observable<PageStatus> {
            return viewModel.repository.api.getVideoMusicList(categoryId, page, viewModel.repository.pageSize)
                    .compose(ApiService.extractField("list", MusicRepository.ShortMusicListToken()))
                    .compose(ApiService.process())
                    .map(Function<List<ShortMusic>, PageStatus> {
                        // Padding mutates the items themselves, so the copy returned by
                        // removeZeroLengthMusic carries the padded names too.
                        fillBlankNickNames(it)
                        val clean = removeZeroLengthMusic(it)
                        if (refresh) {
                            viewModel.musicDao.updateAllCategoryMusicList(categoryId, clean)
                        } else {
                            viewModel.musicDao.saveAllCategoryMusicList(categoryId, clean)
                        }
                        return@Function PageStatus(page, clean.isNotEmpty(), Status.Success())
                    })
        }
    }

    /**
     * Works like the category loader, but the stored list is keyed by the search keyword.
     */
    private class SearchMusicPageLoader(private val viewModel: MusicViewModel,
                                        private val keyword: String) : (Boolean, Int) -> Observable<PageStatus> {
        override fun invoke(refresh: Boolean, page: Int): Observable<PageStatus> {
            return viewModel.repository.api.searchMusic(keyword, page, viewModel.repository.pageSize)
                    .compose(ApiService.extractField("list", MusicRepository.ShortMusicSearchToken()))
                    .compose(ApiService.process())
                    .map(Function<List<ShortMusic>, PageStatus> {
                        fillBlankNickNames(it)
                        val clean = removeZeroLengthMusic(it)
                        if (refresh) {
                            viewModel.musicDao.updateAllSearchMusicList(keyword, clean)
                        } else {
                            viewModel.musicDao.saveAllSearchMusicList(keyword, clean)
                        }
                        return@Function PageStatus(page, clean.isNotEmpty(), Status.Success())
                    })
        }
    }

    /**
     * Passed as the third PagedData.create argument, and only for search lists; it calls
     * clearSearchMusicRefExclude with the same keyword.
     */
    private class ClearSearchExclude(private val viewModel: MusicViewModel,
                                     private val keyword: String) : () -> Unit {
        override fun invoke() {
            viewModel.musicDao.clearSearchMusicRefExclude(keyword)
        }

    }

    companion object {
        // 歌曲名称为空时用3个空格代替
        @JvmStatic
        fun fillBlankNickNames(list: List<ShortMusic>) {
            list.forEach {
                if (TextUtils.isEmpty(it.nickName)) {
                    it.nickName = "   "
                }
            }
        }

        @JvmStatic
        fun removeZeroLengthMusic(list: List<ShortMusic>?): MutableList<ShortMusic> {
            val mutableList = list?.toMutableList() ?: mutableListOf()
            val iterator = mutableList.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.songTime == 0) {
                    iterator.remove()
                }
            }
            return mutableList
        }
    }

    private val refreshCategorySubject = PublishSubject.create<Boolean>()

    /**
     * Each refreshCategories call fetches categories and saves them to categoryDao before
     * reporting Success. switchMap drops a request still in flight when a newer refresh arrives.
     * Errors become Failure inside the inner stream, so the outer stream keeps working. The stream
     * is not shared, so each subscriber runs its own request per refresh.
     */
    val categoryStatus: Observable<Status> = refreshCategorySubject
            .switchMap(Function<Boolean, Observable<Status>> { _ ->
                return@Function repository.api.getMusicCategoryList()
                        .compose(ApiService.extractField("list", MusicRepository.MusicCategoryListToken()))
                        .compose(ApiService.process())
                        .map(Function<List<MusicCategory>, Status> {
                            categoryDao.updateAllMusicCategory(it.toMutableList())
                            return@Function Status.Success()
                        })
                        .onErrorReturn(Function<Throwable, Status> {
                            Status.Failure(it)
                        })
            })
            .startWith(Status.Idle())

    /**
     * Fed only by the request in checkMusicPermissionResult, so agreementStatus emits nothing
     * while that stream has no subscriber.
     */
    private val statusSubject = PublishSubject.create<Status>()
    private val agreePermissionSubject = PublishSubject.create<Int>()
    private val changeLocalMusicNameSubject = PublishSubject.create<LocalMusic>()

    /**
     * Each name change is inserted on the io scheduler and yields its own Success or Failure.
     * publish().refCount() shares one chain among all subscribers while at least one is
     * subscribed.
     */
    val changeLocalMusicNameResult: Observable<Status> = changeLocalMusicNameSubject
            .flatMap(Function<LocalMusic, Observable<Status>> {
                Observable.just(it)
                        .subscribeOn(Schedulers.io())
                        .map(Function<LocalMusic, Status> {
                            localMusicDao.insert(it)
                            return@Function Status.Success()
                        })
                        .onErrorReturn(Function<Throwable, Status> {
                            Status.Failure(it)
                        })
            }, Int.MAX_VALUE)
            .publish()
            .refCount()

    private val checkMusicPermissionSubject = PublishSubject.create<Int>()
    /**
     * A successful request emits the agreement info and pushes Success into statusSubject. A
     * failing one pushes Failure there and completes empty, so the result stream emits nothing for
     * it and stays alive.
     */
    val checkMusicPermissionResult: Observable<LocalMusicPermissionInfo> = checkMusicPermissionSubject
            .flatMap(Function<Int, Observable<LocalMusicPermissionInfo>> {
                repository.api.getMusicAgreement()
                        .compose(ApiService.extractData())
                        .compose(ApiService.process())
                        .doOnNext(Consumer<Any> {
                            statusSubject.onNext(Status.Success())
                        })
                        .doOnError(Consumer<Throwable> {
                            statusSubject.onNext(Status.Failure(it))
                        })
                        .onErrorResumeNext(Observable.empty())
            }, Int.MAX_VALUE)
            .publish()
            .refCount()
    /**
     * The integer "result" field of saveAgree is turned into a Boolean by SuccessFlagMapper; any
     * error yields false.
     */
    var agreePermissionResult: Observable<Boolean> = agreePermissionSubject
            .flatMap(Function<Int, Observable<Boolean>> {
                repository.api.saveAgree()
                        .compose(ApiService.extractField("result", MusicRepository.IntegerTypeToken()))
                        .compose(ApiService.process())
                        .map(MusicRepository.SuccessFlagMapper)
                        .onErrorReturn(Function<Throwable, Boolean> {
                            false
                        })
            }, Int.MAX_VALUE)
            .publish()
            .refCount()

    /**
     * Same flow as the category loader without a key; no clear hook is given.
     */
    val recommendMusicList: PagedData<ShortMusic> = PagedData.create(
            musicDao.getAllRecommendMusic() as Observable<List<ShortMusic>>,
            { refresh: Boolean, page: Int ->
                repository.api.getMusicRecommendList(page, repository.pageSize)
                        .compose(ApiService.extractField("list", MusicRepository.ShortMusicRecommendToken()))
                        .compose(ApiService.process())
                        .map(Function<List<ShortMusic>, PageStatus> {
                            fillBlankNickNames(it)
                            val clean = removeZeroLengthMusic(it)
                            if (refresh) {
                                musicDao.updateAllRecommendMusicList(clean)
                            } else {
                                musicDao.saveRecommendMusicList(clean)
                            }
                            return@Function PageStatus(page, clean.isNotEmpty(), Status.Success())
                        })
            },
            null)

    /**
     * Writes straight to the DAO on the caller's thread.
     */
    fun updateMusic(music: ShortMusic) {
        musicDao.updateMusic(music)
    }

    /**
     * Each access calls the DAO again rather than reusing one stream.
     */
    val categoryList: Observable<MutableList<MusicCategory>> get() = categoryDao.getAllMusicCategory()
    val agreementStatus: Observable<Status> get() = statusSubject

    /**
     * A BehaviorSubject, so late subscribers get the accumulated list and the loader can read the
     * current value when appending.
     */
    private val localAudioSubject = BehaviorSubject.create<List<LocalAudioInfo>>()
    val localMusicList: PagedData<LocalAudioInfo> = PagedData.create(localAudioSubject, LocalAudioPageLoader(this, localAudioSubject), null)

    /**
     * Every call builds a new PagedData, so callers should keep the returned instance instead of
     * calling again.
     */
    fun categoryMusicList(categoryId: String): PagedData<ShortMusic> = PagedData.create(
            musicDao.getAllMusicListByCategory(categoryId) as Observable<List<ShortMusic>>, CategoryMusicPageLoader(this, categoryId), null)

    fun searchMusicList(keyword: String): PagedData<ShortMusic> = PagedData.create(
            musicDao.getSearchMusicList(keyword) as Observable<List<ShortMusic>>, SearchMusicPageLoader(this, keyword), ClearSearchExclude(this, keyword))

    /**
     * The emitted values (true, 0) are ignored by the streams; only the emission matters.
     */
    fun refreshCategories() = refreshCategorySubject.onNext(true)
    fun checkMusicPermission() = checkMusicPermissionSubject.onNext(0)
    fun agreePermission() = agreePermissionSubject.onNext(0)
    fun changeLocalMusicName(music: LocalMusic) = changeLocalMusicNameSubject.onNext(music)
}
