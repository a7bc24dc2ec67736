/*
 * Drives a single StickerTab by turning the view's action calls into RxJava pipelines and handing
 * the results back as observable streams. Each method on actions pushes a value into a private
 * PublishSubject. The init block wires those subjects to the repositories, paging, history
 * recording, purchase checks and toast state, and streams exposes the resulting subjects or
 * derived observables. Paging reuses one PageData through scan and accumulates pages into a single
 * list, while a resource-use request is split three ways by the package's buy flags. Most chains
 * are subscribed inside init, but the package-detail, resource-use and AI chains run only while
 * the view subscribes to them.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.common.api.core.exception.ApiException
import com.evneren.gugu.data.local.db.HistoryStore
import com.evneren.gugu.data.model.ai_avatar.AiInfo
import com.evneren.gugu.data.model.history.HistoryEntity
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.data.repository.MenuRepository
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.gugu.modules.cloud.event.CloudShopEvent
import com.evneren.gugu.res.R
import com.evneren.lib.base.AppLog
import com.evneren.lib.device.AppContext
import com.evneren.lib.exception.ResourceException
import com.evneren.lib.exception.describe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import kotlin.Pair
import kotlin.Triple

class CharactorMenuItemViewModel(
    private val menuItem: StickerTab,
    private val resourceRepository: MenuRepository,
    private val packageRepository: ShortVideoEditorRepository
) : RxViewModel(), StickerResourceContract {
    /**
     * Id of the resource most recently passed to useResource. It is written before the package
     * detail is fetched and read when the detail arrives, to pick which resource to return.
     */
    private var selectedId = ""
    /**
     * Carries paging requests: false for refresh and true for load more, as sent by refresh and
     * loadMore.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()
    /**
     * Emits the whole accumulated list after each successful page, not just the new page.
     */
    private val listSubject = PublishSubject.create<List<Any>>()
    private val stateSubject = PublishSubject.create<StickerLoadState>()
    private val useSubject = PublishSubject.create<ResourcePackageInfo>()
    private val removeTagSubject = PublishSubject.create<ResourcePackageInfo>()
    private val buySubject = PublishSubject.create<ResourcePackageInfo>()
    private val useAtomSubject = PublishSubject.create<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>()
    /**
     * Status toasts for the use and buy flows, exposed as useResourceStream's state stream and
     * cleared by closePackageDetail.
     */
    private val statusSubject = PublishSubject.create<ToastState>()
    private val loadingStatusSubject = PublishSubject.create<ToastState>()
    private val packageSubject = PublishSubject.create<ResourcePackageInfo>()
    private val selectAtomSubject = PublishSubject.create<ResourcePackageInfo>()
    private val createAiSubject = PublishSubject.create<Unit>()
    /**
     * Toast events for the AI picture request. It emits Dismissed before each request, Shown
     * before each result, and ToastMessage on failure.
     */
    private val loadStateSubject = PublishSubject.create<StickerToastEvent>()

    /**
     * Assigned at the end of init, after every pipeline it exposes has been built.
     */
    override val streams: StickerResourceContract.ResourceStreamProvider

    override val actions: StickerResourceContract.ResourceActionListener

    init {
        loadingSubject
            .scan(PageData(), PageCounter)
            .filter(HasPagePredicate)
            .compose(toObservable())
            .doOnNext { pageRequest ->
                if (pageRequest.currentPage == 1) {
                    // Idle is emitted only for page one, so a refresh resets the view's state
                    // before the request while load more leaves it alone.
                    stateSubject.onNext(StickerLoadState.Idle)
                }
            }
            .switchMap { pageRequest ->
                when {
                    // Three fixed tab ids each select a dedicated source. Any other id goes to
                    // getResourcePackages, and every branch receives the current page number.
                    menuItem.id == "-500" -> {
                        resourceRepository.getHistoryPackages(1, pageRequest.currentPage)
                    }
                    menuItem.id == "-600" -> {
                        resourceRepository.getHistoryPackages(2, pageRequest.currentPage)
                    }
                    menuItem.id == "-400" -> {
                        packageRepository.listAiPicture(2, pageRequest.currentPage)
                    }
                    else -> {
                        resourceRepository.getResourcePackages(menuItem.id, pageRequest.currentPage)
                    }
                }.map { Pair(pageRequest, ArrayList<Any>(it)) }
                    .onErrorResumeNext { exception: Throwable ->
                        AppLog.error(exception)
                        // The error is reported as a full load failure on page one and as a
                        // load-more failure on later pages.
                        if (pageRequest.currentPage == 1) {
                            stateSubject.onNext(StickerLoadState.LoadError(exception))
                        } else {
                            // Step back so the next load-more asks for this page again.
                            pageRequest.currentPage = pageRequest.lastPage
                            stateSubject.onNext(StickerLoadState.LoadMoreError(exception))
                        }
                        // Completing empty ends only this page's inner stream. The outer pipeline
                        // survives the error and the list is left unchanged.
                        Observable.empty()
                    }
                    .doOnNext {
                        // An empty page still counts as a success, with hasData false.
                        val hasData = it.second.isNotEmpty()
                        if (pageRequest.currentPage == 1) {
                            stateSubject.onNext(StickerLoadState.LoadSuccess(hasData))
                        } else {
                            stateSubject.onNext(StickerLoadState.LoadMoreSuccess(hasData))
                        }
                    }
            }.scan { prev, next ->
                // Later pages are appended to what was already loaded
                if (next.first.currentPage > 1) {
                    // The previous accumulated list is prepended to the new page, for example 20
                    // loaded items plus a page of 10 gives 30 with the older items first. A
                    // page-one result skips this and replaces the list. Mutating next.second is
                    // possible because map copied each result into a new ArrayList.
                    next.second.addAll(0, prev.second)
                }
                next
            }.subscribe {
                // Each successful page pushes the whole accumulated list to listStream.
                listSubject.onNext(it.second)
            }

        useSubject.compose(toObservable())
            .observeOn(Schedulers.io())
            .subscribe {
                // Recording runs on the io scheduler, so the repository call and the HistoryStore
                // write stay off the caller's thread.
                resourceRepository.addHistory("USE_HISTORY_MATERIAL", it.id)
                // The history key is "0_" followed by the package's columnsId, stored with the
                // current time in milliseconds.
                HistoryStore.saveHistory(HistoryEntity("0_" + it.columnsId, it.id, System.currentTimeMillis()))
            }

        removeTagSubject
            .compose(toObservable())
            .observeOn(Schedulers.io())
            .flatMap({
                // Because the concurrency limit is Int.MAX_VALUE, every report runs at once and
                // none is queued. Each error is swallowed per report, so one failure does not end
                // the stream.
                RepositoryFactory.getShopRepository().reportResourceUse(it.categoryId, it.id)
                    .onErrorResumeNext { e: Throwable -> AppLog.info("removeNewTag failed"); AppLog.error(e); Observable.empty() }
            }, Int.MAX_VALUE)
            .subscribe({ AppLog.info("removeNewTag success") }, { AppLog.info("removeNewTag failed"); AppLog.error(it) })

        // Private relays. usedPackageSubject feeds packageDetailStream and usedAtomSubject feeds
        // useResourceStream.
        val usedPackageSubject = PublishSubject.create<ResourcePackageInfo>()
        val usedAtomSubject = PublishSubject.create<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>>()

        buySubject
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                AppLog.warnTagged("zhaoming", "_clickUseResrouce useResrouceState Loading")
            }.subscribe {
                // Showing a buy package goes straight to the package-detail stream without any
                // purchase check.
                usedPackageSubject.onNext(it)
            }
        // publish().refCount() lets the three buy-flag branches below share one subscription to
        // useAtomSubject, so the loading toast is dismissed once per request, not once per branch.
        val publish = useAtomSubject.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { loadingStatusSubject.onNext(ToastState.Dismissed) }
            .publish()
            .refCount()

        // This branch handles packages flagged isShouldAutoBuy. Because the filters are
        // independent, a package with both flags set goes through this branch and the buy branch.
        // A package with neither flag goes only to the no-buy branch.
        publish
            .filter(AutoBuyPredicate)
            .compose(toObservable())
            .observeOn(Schedulers.io())
            .flatMap({ triple ->
                RepositoryFactory.getShopRepository().getUserAsset(triple.first.id)
                    .onErrorResumeNext { exception: Throwable ->
                        AppLog.error(exception)
                        // The error key is read from whichever of the two ApiException types was
                        // thrown. Any other throwable gives null, which cannot match below.
                        val errorCode = when (exception) {
                            is ApiException -> exception.errorKey
                            is com.evneren.lib.exception.ApiException -> exception.code
                            else -> null
                        }
                        // On this specific error code the package is still emitted as a purchase
                        // result, but with a warning toast instead of opening the detail. Every
                        // other error shows an error toast.
                        if (TextUtils.equals("error_385", errorCode)) {
                            packageSubject.onNext(triple.first)
                            val message = AppContext.getApplication()
                                .getString(R.string.toast_buy_free_resource_fail)
                            statusSubject.onNext(ToastState.WarningToast(message))
                        } else {
                            statusSubject.onNext(ToastState.ErrorToast(exception.describe()))
                        }
                        Observable.empty()
                    }
                    .map { triple.first }
            }, Int.MAX_VALUE)
            .subscribe {
                // A successful asset check posts a CloudShopEvent, reports the package as bought
                // and opens its detail.
                EventBus.getDefault().post(CloudShopEvent<Any>(2))
                packageSubject.onNext(it)
                usedPackageSubject.onNext(it)
            }
        publish
            .filter(BuyPredicate)
            .compose(toObservable())
            .observeOn(Schedulers.io())
            .subscribe { selectAtomSubject.onNext(it.first) }
        publish
            .filter(NoBuyPredicate)
            .compose(toObservable())
            .observeOn(Schedulers.io())
            .subscribe { usedAtomSubject.onNext(it) }

        // These side effects run once for each subscriber of packageDetailStream. The loading
        // toast is hidden only when the package's count is 1, while the status toast is always
        // hidden.
        val usePackageObservable = usedPackageSubject.doOnNext {
            if (it.count == 1) loadingStatusSubject.onNext(ToastState.Hidden())
            statusSubject.onNext(ToastState.Hidden())
        }
        val useAtomObservable = usedAtomSubject.compose(toObservable())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val smallId = it.second.id
                AppLog.warnTagged("zhaoming", "---smallId:$smallId")
                // The clicked resource's id is kept so it can be found again inside the package
                // detail, which is loaded fresh below.
                selectedId = smallId
                statusSubject.onNext(ToastState.Dismissed)
            }
            .flatMap({ triple ->
                RepositoryFactory.getShopRepository().getPackageDetail(triple.first.id, 1)
                    .onErrorResumeNext { exception: Throwable ->
                        AppLog.error(exception)
                        // A failed detail fetch shows a warning toast and emits nothing for that
                        // click.
                        statusSubject.onNext(ToastState.WarningToast(exception.describe()))
                        Observable.empty()
                    }
            }, Int.MAX_VALUE)
            .doOnNext { }
            .flatMap({ packageInfo ->
                val resources = packageInfo.resources
                if (resources.isNullOrEmpty()) {
                    Observable.empty()
                } else {
                    // The last resource whose id equals selectedId wins, and index 0 is used when
                    // none match. For example, with ids a, b and c and selectedId b, clickIndex
                    // becomes 1.
                    var clickIndex = 0
                    resources.indices.forEach { index ->
                        if (resources[index].id == selectedId) {
                            clickIndex = index
                        }
                    }
                    AppLog.warnTagged("zhaoming", "---clickIndex is :$clickIndex")
                    val resourceInfo = resources[clickIndex]
                    // The atom returned is the first entry of the chosen resource's list, not
                    // necessarily the atom that was originally clicked.
                    val resourceInfoAtom = resourceInfo.list.first() as ResourceInfoAtom

                    Observable.just(Triple(packageInfo, resourceInfo, resourceInfoAtom))
                }
            }, Int.MAX_VALUE)
        // switchMap discards an unfinished AI info request when a new one starts, so only the
        // latest click can produce a result.
        val aiPictureObservable = createAiSubject
            .compose(toObservable())
            .doOnNext {
                loadStateSubject.onNext(StickerToastEvent.Dismissed)
            }.switchMap {
                RepositoryFactory.getLogRepository()
                    .getAiInfo(2)
                    .doOnNext { aiInfo ->
                        val title = aiInfo.editAvatarPageInfo?.aiTitle
                        if (title.isNullOrEmpty()) {
                            // A missing or empty aiTitle is turned into an error, so it follows
                            // the same path as a failed request below.
                            throw ResourceException(
                                AppContext.getApplication()
                                    .getString(R.string.lib_core_error_unknown)
                            )
                        }
                    }.onErrorResumeNext { exception: Throwable ->
                        AppLog.error(exception)
                        // Failures become a toast message and an empty result, so createAiStream
                        // emits nothing and stays subscribed.
                        loadStateSubject.onNext(StickerToastEvent.ToastMessage(exception.describe()))
                        Observable.empty()
                    }
            }.doOnNext {
                loadStateSubject.onNext(StickerToastEvent.Shown)
            }

        actions = object : StickerResourceContract.ResourceActionListener {
            override fun refresh() {
                // false makes PageCounter reset to page one.
                loadingSubject.onNext(false)
            }

            override fun loadMore() {
                // true makes PageCounter advance one page past the current one.
                loadingSubject.onNext(true)
            }

            override fun selectPackage(data: ResourcePackageInfo) {
                useSubject.onNext(data)
            }

            override fun markPackageRead(data: ResourcePackageInfo) {
                removeTagSubject.onNext(data)
            }

            override fun showBuyPackage(data: ResourcePackageInfo) {
                buySubject.onNext(data)
            }

            override fun useResource(data: ResourcePackageInfo, item: ResourceInfo<*>, atom: ResourceInfoAtom) {
                useAtomSubject.onNext(Triple(data, item, atom))
            }

            override fun createAiPicture() {
                createAiSubject.onNext(Unit)
            }

            override fun closePackageDetail() {
                statusSubject.onNext(ToastState.Hidden())
            }
        }
        streams = object : StickerResourceContract.ResourceStreamProvider {
            override fun listStream(): Observable<List<Any>> {
                // PublishSubject does not replay, so a subscriber receives only lists emitted
                // after it subscribes.
                return listSubject
            }

            override fun refreshStateStream(): Observable<StickerLoadState> {
                return stateSubject
            }

            override fun packageDetailStream(): Observable<ResourcePackageInfo> {
                // This is the derived observable rather than usedPackageSubject, so its toast side
                // effects run for each subscriber.
                return usePackageObservable
            }

            override fun useResourceStream(): Observable<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>> {
                return useAtomObservable
            }

            override fun useResourceStateStream(): Observable<ToastState> {
                return statusSubject
            }

            override fun buyResourceSuccess(): Observable<ResourcePackageInfo> {
                return packageSubject
            }

            override fun showBuyResrouceView(): Observable<ResourcePackageInfo> {
                return selectAtomSubject
            }

            override fun createAiStream(): Observable<AiInfo> {
                return aiPictureObservable
            }

            override fun createAiStateStream(): Observable<StickerToastEvent> {
                return loadStateSubject
            }
        }
    }

    /**
     * Builds a CharactorMenuItemViewModel from the three dependencies whatever modelClass is
     * requested, and casts the result to T.
     */
    class Factory(
        private val menuItem: StickerTab,
        private val resourceRepository: MenuRepository,
        private val packageRepository: ShortVideoEditorRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CharactorMenuItemViewModel(
                menuItem,
                resourceRepository,
                packageRepository
            ) as T
        }
    }

    /**
     * Lets a use request through only when the package needs neither an automatic nor a manual
     * purchase.
     */
    private object NoBuyPredicate : Predicate<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>> {
        override fun test(it: Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>): Boolean {
            return !it.first.isShouldAutoBuy && !it.first.isShouldBuy
        }
    }

    /**
     * Lets a use request through whenever the package is flagged as needing a manual purchase,
     * whatever its auto-buy flag is.
     */
    private object BuyPredicate : Predicate<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>> {
        override fun test(it: Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>): Boolean {
            return it.first.isShouldBuy
        }
    }

    /**
     * Lets a use request through whenever the package is flagged for automatic purchase, whatever
     * its manual-buy flag is.
     */
    private object AutoBuyPredicate : Predicate<Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>> {
        override fun test(it: Triple<ResourcePackageInfo, ResourceInfo<*>, ResourceInfoAtom>): Boolean {
            return it.first.isShouldAutoBuy
        }
    }

    // Moves to the next page when loading more, otherwise starts again at page one
    private object PageCounter : BiFunction<PageData, Boolean, PageData> {
        /**
         * Always returns the same instance it was given after mutating it, so every request
         * emitted by the loading stream is one shared object. Example: page 3 with loadMore
         * becomes page 4 with lastPage 3, and a refresh from page 4 becomes page 1 with
         * lastPage 4.
         */
        override fun apply(page: PageData, loadMore: Boolean): PageData {
            val nextPage = if (loadMore) page.currentPage + 1 else 1
            page.lastPage = page.currentPage
            page.currentPage = nextPage
            return page
        }
    }

    /**
     * Drops requests whose page number is zero or below. This includes the initial PageData that
     * scan emits on subscription, unless that PageData starts above zero.
     */
    private object HasPagePredicate : Predicate<PageData> {
        override fun test(it: PageData): Boolean {
            return it.currentPage > 0
        }
    }
}
