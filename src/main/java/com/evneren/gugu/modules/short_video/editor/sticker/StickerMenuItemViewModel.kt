/*
 * Runs one sticker menu tab: the view's calls on actions feed PublishSubjects, and the chains
 * built in init turn them into paged list loads, history records, usage reports, buy or auto-buy
 * decisions, package-detail lookups and AI picture info, which streams hands back. Paging state
 * lives in one PageData object that the load chain mutates in place, and selectedId carries the
 * tapped resource id from one stage of the detail chain to the next. Every stream is a
 * PublishSubject or a chain over one, so a view that subscribes after calling refresh or another
 * action misses what was already emitted.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.local.db.HistoryStore
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.history.HistoryEntity
import com.evneren.gugu.data.model.menu.MenuClassify
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.data.repository.MenuRepository
import com.evneren.gugu.data.repository.PackageListVrFilter
import com.evneren.gugu.data.repository.PackageListVrFilterAlt
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.gugu.modules.cloud.event.CloudShopEvent
import com.evneren.gugu.res.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.exception.ResourceException
import com.evneren.lib.exception.describe
import com.evneren.lib.base.AppLog
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus

/**
 * menuClassify.id decides which endpoint fills the list; resourceRepository serves every other
 * list id and the history keys; avatarRepository is used only for the id "-500".
 */
class StickerMenuItemViewModel(
    private val menuClassify: MenuClassify,
    private val resourceRepository: MenuRepository,
    private val avatarRepository: ShortVideoEditorRepository
) : RxViewModel(),
    StickerResourceContract {

    /**
     * false means refresh from page 1 and true means load the next page; the scan in init turns
     * these flags into page numbers.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()
    /**
     * Emits the whole accumulated list each time, not only the newest page.
     */
    private val listSubject = PublishSubject.create<List<Any>>()
    private val stateSubject = PublishSubject.create<StickerLoadState>()

    private val useHistorySubject = PublishSubject.create<ResourcePackageInfo>()
    private val useResourceSubject = PublishSubject.create<ResourcePackageInfo>()
    private val removeNewTagSubject = PublishSubject.create<ResourcePackageInfo>()
    /**
     * One tap on a resource; init splits it into auto-buy, buy or plain-use paths by the package's
     * flags.
     */
    private val useAtomSubject = PublishSubject.create<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>()
    private val messageSubject = PublishSubject.create<ToastState>()
    private val noticeSubject = PublishSubject.create<ToastState>()
    private val autoBuySubject = PublishSubject.create<ResourcePackageInfo>()
    private val buySubject = PublishSubject.create<ResourcePackageInfo>()
    private val createAiSubject = PublishSubject.create<Unit>()
    private val pageSubject = PublishSubject.create<StickerToastEvent>()
    /**
     * Written when a plain-use tap passes through useAtomStream, then read after the package
     * detail returns to pick the matching resource.
     */
    private var selectedId = ""

    /**
     * Assigned once in init; like any chain over a subject, it does nothing until the view
     * subscribes, and each subscriber runs its own side effects and requests.
     */
    private val useAtomStream : Observable<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>
    private val useResourceStream : Observable<ResourcePackageInfo>
    private val createAiStream : Observable<AiInfo>

    override val actions: StickerResourceContract.ResourceActionListener
    override val streams: StickerResourceContract.ResourceStreamProvider

    init {
        // The same PageData instance is mutated and re-emitted. Example: refresh sets currentPage
        // to 1, a loadMore then sets lastPage 1 and currentPage 2, and another refresh resets
        // currentPage to 1 with lastPage 2.
        val showDrawablesSubject = loadingSubject.scan(PageData(), BiFunction<PageData, Boolean, PageData> { page, loading ->
            val nextPage = if (loading) page.currentPage + 1 else 1
            page.apply {
                lastPage = currentPage
                currentPage = nextPage
            }
        }).filter(Predicate {
            // Drops any emission whose page number is not positive, so nothing loads until refresh
            // or loadMore is called.
            it.currentPage > 0
        }).compose(toObservable())
            .doOnNext(Consumer {
                // A first-page load resets the state to Idle before the request starts.
                if (it.currentPage == 1) {
                    stateSubject.onNext(StickerLoadState.Idle)
                }
            }).switchMap(Function {
                // switchMap drops a pending response once a newer page request arrives, so a slow
                // page never lands after a later refresh.
                val page = it
                // The three string ids are compared exactly; any other id goes to the generic
                // getResourcePackages call.
                val isAll = menuClassify.id == "-200"
                val isUseHistory = menuClassify.id == "-100"
                val isAiPictureCategory = menuClassify.id == "-500"
                val observable = if (isAll) {
                    val api = resourceRepository.api

                    // A null or empty saved history JSON is sent as an empty string, so the
                    // request always carries a non-null history argument.
                    var history: String? = resourceRepository.getHistoryJson("USE_HISTORY_MATERIAL")
                    if (TextUtils.isEmpty(history)) {
                        history = ""
                    }

                    val p = if (page.currentPage > 0) page.currentPage else 1
                    // Only the "list" field of the response is parsed into packages, and then
                    // PackageListVrFilter filters that list.
                    api.getCategoryPackageList(
                            13,
                            p,
                            100,
                            history,
                            0,
                            1,
                            null,
                            1
                    )
                        .compose(ApiService.extractField("list", object : TypeToken<List<ResourcePackageInfo>>() {}))
                        .compose(ApiService.process<List<ResourcePackageInfo>>())
                        .map(PackageListVrFilter(resourceRepository) as Function<List<ResourcePackageInfo>, List<ResourcePackageInfo>>)
                } else if (isUseHistory) {
                    val api = resourceRepository.api

                    // Same empty-string rule as the branch above, written with let; this branch
                    // filters with PackageListVrFilterAlt instead.
                    val history = resourceRepository.getHistoryJson("USE_HISTORY_MATERIAL").let {
                        if (!TextUtils.isEmpty(it)) it else ""
                    }

                    val p = if (page.currentPage > 0) page.currentPage else 1

                    api.getCategoryPurchasePackageList(
                        13,
                        p,
                        100,
                        history)
                        .compose(ApiService.extractField("list", object : TypeToken<List<ResourcePackageInfo>>() {}))
                        .compose(ApiService.process<List<ResourcePackageInfo>>())
                        .map(PackageListVrFilterAlt(resourceRepository) as Function<List<ResourcePackageInfo>, List<ResourcePackageInfo>>)
                } else if (isAiPictureCategory) {
                    // Pages the AI picture list with currentPage as given, without the fallback to
                    // 1 that the two branches above use.
                    avatarRepository.listAiPicture(4, page.currentPage)
                } else {
                    resourceRepository.getResourcePackages(menuClassify.id, page.currentPage)
                }
                observable.map(Function {
                    // Copies into an ArrayList so the later scan can prepend earlier pages into
                    // this list in place.
                    page to ArrayList(it)
                }).onErrorResumeNext(Function {
                    AppLog.error(it)
                    // A failed first page reports LoadError; a failed later page reports
                    // LoadMoreError.
                    val error = if (page.currentPage == 1) {
                        StickerLoadState.LoadError(it)
                    } else {
                        StickerLoadState.LoadMoreError(it)
                    }
                    // Rolls the page back on a failed load-more. Example: page 2 fails,
                    // currentPage returns to lastPage 1, and the next loadMore asks for page 2
                    // again.
                    if (page.currentPage > 1) {
                        page.currentPage = page.lastPage
                    }
                    stateSubject.onNext(error)
                    // Returning empty keeps the outer chain alive, so one failed request does not
                    // stop later refresh or loadMore calls.
                    Observable.empty()
                })
                    .doOnNext(Consumer {
                        // hasData is false for an empty page, which lets the view tell that no
                        // more pages exist.
                        val hasData = it.second.isNotEmpty()
                        val state = if (page.currentPage == 1) {
                            StickerLoadState.LoadSuccess(hasData)
                        } else {
                            StickerLoadState.LoadMoreSuccess(hasData)
                        }
                        stateSubject.onNext(state)
                    })
            }).scan(BiFunction { last, now ->
                if (now.first.currentPage > 1) {
                    // For pages after the first, earlier items go in front of the new page; a
                    // first page replaces the list. Example: page 1 has 100 items and page 2 has
                    // 40, so 140 items are emitted.
                    now.second.addAll(0, last.second)
                }
                now
            })
            .subscribe(Consumer {
                // Runs on the thread that delivered the response; this chain does no observeOn
                // before it.
                listSubject.onNext(it.second)
            })

        val useHistoryObserver = useHistorySubject.compose(toObservable())
            .observeOn(Schedulers.io())
            .subscribe(Consumer {
                // Records the package id under the repository's use-history key, the same key the
                // list requests read back as their history argument.
                resourceRepository.addHistory("USE_HISTORY_MATERIAL", it.id)
                // The local history key joins "0_" with the package's columnsId and is stamped
                // with the current time.
                val history = HistoryEntity("0_" + it.columnsId, it.id, System.currentTimeMillis())
                HistoryStore.saveHistory(history)
            })

        val useResourceObserver = useResourceSubject.compose(toObservable())
            .observeOn(Schedulers.io())
            .flatMap(Function<ResourcePackageInfo, Observable<*>> {
                // With unlimited concurrency each report runs independently, and a failed report
                // is logged and swallowed so later reports still go out.
                RepositoryFactory.getShopRepository().reportResourceUse(
                    it.categoryId,
                    it.id
                ).cast(Any::class.java).onErrorResumeNext(Function {
                    AppLog.info("removeNewTag failed")
                    AppLog.error(it)
                    Observable.empty<Any>()
                })
            }, Int.MAX_VALUE)
            .subscribe(Consumer {
                AppLog.info("removeNewTag success")
            }, Consumer {
                AppLog.info("removeNewTag failed")
                AppLog.error(it)
            })

        // Internal hops: packages that reach useResourceStateSubject end up in
        // packageDetailStream, and triples that reach useAtomStateSubject end up in
        // useResourceStream.
        val useResourceStateSubject = PublishSubject.create<ResourcePackageInfo>()
        val useAtomStateSubject = PublishSubject.create<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>()

        removeNewTagSubject
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer {
                AppLog.warnTagged("alexmorgan", "_clickUseResrouce useResrouceState Loading")
            })
            .subscribe(Consumer {
                // A selected package goes on to the package-detail stream on the main thread.
                useResourceStateSubject.onNext(it)
            })

        // publish().refCount() shares a single upstream across the three filters below, so each
        // tap dismisses the notice once rather than once per filter.
        val useAtomInfo = useAtomSubject
            .observeOn(AndroidSchedulers.mainThread()).doOnNext(
                Consumer {
                    noticeSubject.onNext(ToastState.Dismissed)
                }
            ).publish().refCount()

        val matchedAutoBuy = useAtomInfo.filter(Predicate<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>> {
            it.first.isShouldAutoBuy
        })

        // A tap takes the plain-use path only when neither buy flag is set on the package.
        val matchedClick = useAtomInfo.filter(Predicate<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>> {
            !it.first.isShouldAutoBuy && !it.first.isShouldBuy
        })

        val matchedBuy = useAtomInfo.filter(Predicate<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>> {
            it.first.isShouldBuy
        })

        matchedAutoBuy.compose(toObservable())
            .observeOn(Schedulers.io())
            .flatMap(Function<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>, Observable<ResourcePackageInfo>> { triple ->
                RepositoryFactory.getShopRepository().getUserAsset(triple.first.id)
                    .onErrorResumeNext(Function {
                        AppLog.error(it)
                        // The error key is read from two different ApiException types; any other
                        // error gives null, which never equals the compared key.
                        val errorKey = when (it) {
                            is com.evneren.gugu.common.api.core.exception.ApiException -> it.errorKey
                            is com.evneren.lib.exception.ApiException -> it.code
                            else -> null
                        }
                        // For this one key the package is still sent to autoBuySubject, along with
                        // a warning toast; any other error shows its description as an error
                        // toast.
                        if (TextUtils.equals("error_385",errorKey))
                        {
                            autoBuySubject.onNext(triple.first)
                            messageSubject.onNext(ToastState.WarningToast(AppContext.getApplication().getString(R.string.toast_buy_free_resource_fail)))
                        } else {
                            messageSubject.onNext(ToastState.ErrorToast(it.describe()))
                        }

                        // Ending in empty keeps the auto-buy chain alive after a failed lookup.
                        Observable.empty()
                    })
                    .map(Function {
                        return@Function triple.first
                    })
            }, Int.MAX_VALUE)
            .subscribe(Consumer {
                // After a successful asset lookup, a shop event is posted, buy success is
                // reported, and the package goes on to the package-detail stream.
                EventBus.getDefault().post(CloudShopEvent<Any>(2))
                autoBuySubject.onNext(it)
                useResourceStateSubject.onNext(it)
            })

        matchedBuy.compose(toObservable())
            .observeOn(Schedulers.io())
            .subscribe(Consumer {
                // Only the package, without the tapped resource or atom, is passed on to the buy
                // view.
                buySubject.onNext(it.first)
            })
        matchedClick.compose(toObservable())
            .observeOn(Schedulers.io())
            .subscribe(Consumer {
                // Plain-use taps continue to the detail lookup in useAtomStream.
                useAtomStateSubject.onNext(it)
            })

        // 通过请求获取具体info，（通过selectedId 值获取）
        useAtomStream = useAtomStateSubject.compose(toObservable())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer {
                val smallResId = it.second.id
                AppLog.errorTagged("alexmorgan", "---smallId:$smallResId,atomId:${it.third.id}")
                // Keeps the tapped resource id so the fetched detail can be matched back to it.
                selectedId = smallResId
                messageSubject.onNext(ToastState.Dismissed)
            })
            .flatMap(Function<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>, Observable<ResourcePackageInfo>> {
                // A failed detail request shows a warning toast and emits nothing, so the stream
                // keeps running.
                RepositoryFactory.getShopRepository().getPackageDetail(it.first.id, 1)
                    .onErrorResumeNext(Function {
                        AppLog.error(it)
                        messageSubject.onNext(ToastState.WarningToast(it.describe()))
                        Observable.empty()
                    })
            }, Int.MAX_VALUE)
            .doOnNext(Consumer {
            }).flatMap(Function<ResourcePackageInfo, Observable<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>> {
                // A detail with null or empty resources emits nothing.
                if (!it.resources.isNullOrEmpty()) {
                    var index = 0
                    // Scans every resource, so the last id match wins; with no match the index
                    // stays 0 and the first resource is used.
                    it.resources.indices.forEach { position ->
                        val item = it.resources[position]
                        if (item.id == selectedId) {
                            index = position
                        }
                    }

                    AppLog.warnTagged("alexmorgan", "---clickIndex is :$index")
                    val info = it.resources[index]
                    // The first entry of the chosen resource's list is cast to ResourceInfoAtom
                    // and becomes the atom in the emitted triple.
                    val atom = info.list.first() as ResourceInfoAtom
                    return@Function Observable.just(Triple(it, info, atom))
                }
                return@Function Observable.empty<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>()
            }, Int.MAX_VALUE)

        useResourceStream = useResourceStateSubject
            .doOnNext(Consumer {
                // The notice is hidden only when the package's count is exactly 1; the message
                // toast is hidden for every package.
                if (it.count == 1) {
                    noticeSubject.onNext(ToastState.Hidden())
                }
                messageSubject.onNext(ToastState.Hidden())
            })

        val createAiObserver = createAiSubject.compose(toObservable())
            .doOnNext(Consumer {
                pageSubject.onNext(StickerToastEvent.Dismissed)
            })
            .switchMap(Function {
                // switchMap drops an earlier pending AI info request when createAiPicture is
                // called again.
                RepositoryFactory.getLogRepository().getAiInfo(4).doOnNext(Consumer {
                    // A null or empty aiTitle counts as a failure and is routed through the error
                    // handler below as a toast message.
                    if (it.editAvatarPageInfo?.aiTitle.isNullOrEmpty()) {
                        throw ResourceException(AppContext.getApplication().getString(R.string.lib_core_error_unknown))
                    }
                }).onErrorResumeNext(Function {
                    AppLog.error(it)
                    pageSubject.onNext(StickerToastEvent.ToastMessage(it.describe()))
                    Observable.empty<AiInfo>()
                })
            })
            .doOnNext(Consumer {
                // Shown follows only a successful response, after the Dismissed sent before the
                // request.
                pageSubject.onNext(StickerToastEvent.Shown)
            })

        createAiStream = createAiObserver

        // Each action only pushes into one subject; every piece of work happens in the chains
        // above.
        actions = object : StickerResourceContract.ResourceActionListener {
            override fun refresh() {
                loadingSubject.onNext(false)
            }

            override fun loadMore() {
                loadingSubject.onNext(true)
            }

            // Feeds the use-history chain, so it writes the repository history and the local
            // HistoryStore entry.
            override fun showBuyPackage(info: ResourcePackageInfo) {
                useHistorySubject.onNext(info)
            }

            override fun markPackageRead(info: ResourcePackageInfo) {
                useResourceSubject.onNext(info)
            }

            override fun useResource(
                packageInfo: ResourcePackageInfo,
                info: ResourceInfo<*>,
                useAtom: ResourceInfoAtom
            ) {
                useAtomSubject.onNext(Triple(packageInfo, info, useAtom))
            }

            override fun selectPackage(info: ResourcePackageInfo) {
                removeNewTagSubject.onNext(info)
            }

            override fun createAiPicture() {
                createAiSubject.onNext(Unit)
            }

            // Hides the message toast through the same subject that useResourceStateStream
            // exposes.
            override fun closePackageDetail() {
                messageSubject.onNext(ToastState.Hidden())
            }
        }
        // Several streams expose chains under other names: packageDetailStream returns
        // useResourceStream, useResourceStream returns useAtomStream, and useResourceStateStream
        // returns messageSubject.
        streams = object : StickerResourceContract.ResourceStreamProvider {
            override fun listStream() = listSubject

            override fun refreshStateStream() = stateSubject

            override fun packageDetailStream() = useResourceStream

            override fun useResourceStream() = useAtomStream

            override fun useResourceStateStream() = messageSubject

            override fun buyResourceSuccess() = autoBuySubject

            override fun showBuyResrouceView() = buySubject

            override fun createAiStream() = createAiStream

            override fun createAiStateStream() = pageSubject
        }
    }

    /**
     * Passes the tab's classify and both repositories to the view model, since ViewModelProvider
     * cannot supply constructor arguments.
     */
    class Factory(
        private val menuClassify: MenuClassify,
        private val resourceRepository: MenuRepository,
        private val avatarRepository: ShortVideoEditorRepository
    ) :
        ViewModelProvider.Factory {
        /**
         * modelClass is ignored and the result is cast to T, so this factory works only when
         * StickerMenuItemViewModel is the class requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return StickerMenuItemViewModel(
                menuClassify,
                resourceRepository,
                avatarRepository
            ) as T
        }
    }
}
