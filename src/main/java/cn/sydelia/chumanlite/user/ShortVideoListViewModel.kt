/*
 * Loads a user's short videos page by page on the io scheduler and exposes them as one list
 * stream. query pushes a request into queryRequests, videoPages fetches it and scan folds the
 * pages together, and mergedList then applies ids pushed into removeVideoIds and likeVideoIds. The
 * page field is shared state: a successful fetch writes it, and scan and mergedList read it.
 */
package cn.sydelia.chumanlite.user

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.remote.api.ShortVideoService
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.repository.ShortVideoRepository.ShortVideoItemListTypeToken2
import com.evneren.lib.base.AppLog
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ShortVideoListViewModel : ViewModel() {
    /**
     * Being a PublishSubject, requests pushed before mergedList is subscribed are dropped.
     */
    internal val queryRequests = PublishSubject.create<Pair<String, Int>>()
    @Volatile
    internal var page = 0

    fun query(uid: String) {
        page = 0
        queryRequests.onNext(Pair(uid, page + 1))
    }

    private val videoPages by lazy {
        queryRequests.observeOn(Schedulers.io())
            .switchMap({
                val uid = it.first
                val page = it.second

                // The signed-in user's own id is sent as type 1 with an empty uid; any other id is
                // sent as type 2 with the id itself.
                val isUserVideo = UserSettings.getUserId() == uid
                val queryUid = if (isUserVideo) "" else uid
                val queryType = if (isUserVideo) 1 else 2

                (RepositoryFactory.getTagRepository().api as ShortVideoService)
                    .getUserVideoList(queryType, queryUid, page, 30)
                    .compose(ApiService.extractField("list", ShortVideoItemListTypeToken2()))
                    .compose(ApiService.process())
                    .doOnNext {
                        this.page = page
                    }
                    .map { list ->
                        ArrayList<Any>().also {
                            it.addAll(list)
                            if (list.size > 0) {
                                // Only a non-empty page gets a trailing true; an empty page stays
                                // an empty list.
                                it.add(true)
                            }
                        }
                    }
                    .doOnError(AppLog::error)
                    .doOnError {
                        // Only a failed first page reports false; the error is then swallowed so
                        // the outer stream stays alive.
                        if (page == 1) {
                            loadingState.onNext(false)
                        }
                    }
                    .onErrorResumeNext(Observable.empty())
            })
            .scan(BiFunction<ArrayList<Any>, ArrayList<Any>, ArrayList<Any>> { all, another ->
                if (page <= 1) return@BiFunction another
                // Drop the trailing marker entries before appending the next page
                all.iterator().run {
                    while (hasNext()) {
                        val e = next()
                        if (e is Boolean) remove()
                        if (e is String) remove()
                    }
                }
                // The page checked above is the field set in doOnNext, so page 1 replaces
                // everything and later pages are appended to the same list.
                if (another.isNotEmpty()) all.addAll(another)
                all
            })

    }


    private val loadingState = BehaviorSubject.create<Boolean>()

    internal val loadingItems by lazy {
        // The first emission is a list holding 2, and a false gives a list holding -1.
        loadingState.startWith(true).observeOn(Schedulers.io()).map {
            ArrayList<Any>()
                .also { list ->
                    if (!it) {
                        list.add(-1)
                    } else {
                        list.add(2)
                    }
                }
        }
    }

    // "-99" seeds the id streams so combineLatest can emit before any id arrives
    internal val removeVideoIds = PublishSubject.create<String>()
    private val removedIds by lazy {
        removeVideoIds.startWith("-99")
    }

    internal val likeVideoIds = PublishSubject.create<String>()
    private val likedIds by lazy {
        likeVideoIds.startWith("-99")
    }

    internal val mergedList by lazy {
        Observable.combineLatest(
            videoPages,
            removedIds,
            likedIds,
            Function3<ArrayList<Any>, String, String, ArrayList<Any>> { ids, removedId, likedId ->
                ids.listIterator().run {
                    // This edits the scan result in place, so a removed or liked item stays
                    // changed when later pages arrive.
                    while (hasNext()) {
                        val next = next()
                        if (next is ShortVideoItemVal && TextUtils.equals(next.videoId, removedId)) {
                            remove()
                        }
                        // A like touches only unliked items and goes through a clone; for example,
                        // hasLike 0 and likeNum 5 become hasLike 1 and likeNum 6.
                        if (next is ShortVideoItemVal && TextUtils.equals(next.videoId, likedId) && next.hasLike == 0) {
                            val cloned = next.clone()
                            cloned.hasLike = 1
                            cloned.likeNum += 1
                            set(cloned)
                        }
                    }
                }
                // The list is a fresh copy that stays empty while page is 0, and a loaded empty
                // result becomes a single 0.
                ArrayList<Any>().also { list ->
                    if (page > 0) {
                        list.addAll(ids)
                    }
                    if (page > 0 && list.size == 0) list.add(0)
                }
            }
        )
    }
}
