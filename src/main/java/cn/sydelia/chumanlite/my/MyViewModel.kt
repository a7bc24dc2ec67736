/*
 * Drives a profile screen through reactive streams. The view calls methods on actions, and each
 * one pushes Unit into a private subject. The init block wires each subject to its work: clearing
 * disk caches, querying bind-phone status, loading a profile, a debounced profile refresh, or
 * reading the newest local draft. Results flow back through streams, and loadingSubject and
 * toastSubject are shared by several pipelines to report progress and messages. draftDataState has
 * no subscriber of its own, so a requestDraft() made before the view subscribes through
 * getDraftData() is lost.
 */
package cn.sydelia.chumanlite.my

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.common.imageloader.glide.GlideApp
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.model.user.bindstatus.BindPhoneInfo
import com.evneren.gugu.data.model.user.transfer.UserProfile
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.UserRepository2
import com.evneren.gugu.modules.welcome.api.WelcomeApi
import com.evneren.gugu.modules.welcome.login.AccountLoginRepository
import com.evneren.lib.base.AppLog
import com.evneren.lib.data.response.ApiService
import com.evneren.lib.device.AppContext
import com.evneren.lib.exception.describe
import cn.sydelia.chumanlite.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * description: 个人中心View Model
 */
class MyViewModel(private val context: Context, private val repository: UserRepository2) : RxViewModel(), MyViewModelContract {

    private val clearCacheSubject = PublishSubject.create<Unit>()
    private val loadContentSubject = PublishSubject.create<Unit>()
    private val toastSubject = PublishSubject.create<String>()
    private val loadingSubject = PublishSubject.create<Boolean>()
    private val logoutSubject = PublishSubject.create<Unit>()
    private val refreshSubject = BehaviorSubject.create<Unit>() //刷新个人信息

    /**
     * The DAO is opened once at construction from the given context, and only the draft pipeline
     * queries it, on the io scheduler.
     */
    private val draftDao = DraftDB.getDatabase(context).getDraftDao()
    private val draftRequestSubject = PublishSubject.create<Unit>()

    private val bindPhoneInfoState: Observable<BindPhoneInfo>
    private val userProfileState: Observable<UserProfile>
    private val draftDataState: Observable<DraftData>

    init {

        // Runs on the io scheduler, so the loading=true event and all cache deletion happen off
        // the caller's thread; the boolean result picks the success or failure toast.
        clearCacheSubject
                .observeOn(Schedulers.io())
                .map {
                    // 清理结果
                    var isClear = false

                    // 首先发送开始清理的事件
                    loadingSubject.onNext(true)

                    try {
                        // 清理图片磁盘缓存
                        GlideApp.get(AppContext.getApplication()).clearDiskCache()

                        // 清理缓存
                        var canClearDataCache = FileUtils.clearCache()
                        // 清理存储目录文件
                        var canClearFileCache = FileUtils.clearAllCaches()

                        // Both clear calls have already run here, so a false from the first does
                        // not skip the second. The result is true only if both report success:
                        // true and false gives the fail toast. Any exception leaves isClear false
                        // after it is logged.
                        isClear = canClearDataCache and canClearFileCache
                    } catch (error: Throwable) {
                        AppLog.error(error)
                    }

                    isClear
                }
                .compose(toObservable())
                .subscribe {
                    // Loading is switched off for both outcomes, pairing with the true emitted
                    // inside map.
                    loadingSubject.onNext(false)
                    toastSubject.onNext(if (it) {
                        AppContext.getApplication()
                                .getString(R.string.my_dialog_clear_cache_success)
                    } else {
                        AppContext.getApplication()
                                .getString(R.string.my_dialog_clear_cache_fail)
                    })
                }

        // 获取是否绑定了手机
        bindPhoneInfoState = loadContentSubject
                .flatMap {
                    // Each loadContent() starts a new request. On error the message is toasted and
                    // the inner stream becomes never(), so the outer chain does not terminate and
                    // later loadContent() calls still work.
                    repository.api.bindPhoneStatus
                            .compose(ApiService.extractData<BindPhoneInfo>())
                            .compose(ApiService.process())
                            .onErrorResumeNext { error: Throwable ->
                                AppLog.error(error)
                                toastSubject.onNext(error.describe())
                                Observable.never<BindPhoneInfo>()
                            }
                }
                .compose(toObservable())

        // 退出登录
        userProfileState = logoutSubject
                .flatMap {
                    // Loading goes true on each trigger and back to false on the first profile
                    // emission or on error. An inner error is swallowed into never(), so one
                    // failure does not end the chain for later calls.
                    loadingSubject.onNext(true)
                    AccountLoginRepository.loadWelcomeProfile()
                            .doOnNext {
                                loadingSubject.onNext(false)
                            }
                            .onErrorResumeNext { error: Throwable ->
                                AppLog.error(error)
                                loadingSubject.onNext(false)
                                toastSubject.onNext(error.describe())
                                Observable.never<UserProfile>()
                            }
                }.compose(toObservable())

        // 频繁刷新个人信息
        refreshSubject
                .debounce(1000, TimeUnit.MILLISECONDS)
                .flatMap {
                    // debounce waits for 1000 ms of quiet before one fetch, so refresh() at 0, 400
                    // and 900 ms yields a single fetch at about 1900 ms. The result is mapped to
                    // Unit and errors become Unit, so failures never end this subscription; the
                    // fetched profile is not used here.
                    WelcomeApi.fetchUserProfile()
                            .map { }
                            .onErrorReturn {  }
                }
                .compose(toObservable())
                .subscribe()

        // 获取本地草稿箱信息
        draftDataState = draftRequestSubject
                .observeOn(Schedulers.io())
                .map {
                    // With no draft the result is DraftData(-1, false, false, 0). A draft with
                    // status 0 sets showRedPoint true; any other status sets it false and keeps
                    // that status.
                    val latestDraft = draftDao.getLatestDraft()
                    DraftData(
                            latestDraft?.id ?: -1L,
                            latestDraft != null,
                            latestDraft?.status == 0,
                            latestDraft?.status ?: 0
                    )
                }

    }

    /**
     * Every action only emits Unit into its subject; the work happens in the pipelines built in
     * init, on the schedulers chosen there.
     */
    val actions: MyViewModelContract.ViewActions = object : MyViewModelContract.ViewActions {
        override fun clearCache() {
            clearCacheSubject.onNext(Unit)
        }

        override fun loadContent() {
            loadContentSubject.onNext(Unit)
        }

        override fun logout() {
            logoutSubject.onNext(Unit)
        }

        override fun requestDraft() {
            draftRequestSubject.onNext(Unit)
        }

        override fun refresh() {
            refreshSubject.onNext(Unit)
        }

    }

    /**
     * Loading and toast come straight from PublishSubjects, so a subscriber sees only events
     * emitted after it subscribes.
     */
    val streams: MyViewModelContract.ViewStreams = object : MyViewModelContract.ViewStreams {
        override fun getLoading(): Observable<Boolean> = loadingSubject

        // 获取绑定手机信息
        override fun getBindPhoneInfo(): Observable<BindPhoneInfo> = bindPhoneInfoState

        override fun getToast(): Observable<String> = toastSubject

        // 个人信息
        override fun getCachedUserProfile(): Observable<UserProfile> {
            // Emits the stored profile first, or an empty UserProfile when none is stored, then
            // every later emission of profileSubject.
            return UserSettings.getUserStore()
                    .profileSubject
                    .startWith(UserSettings.getUserStore().userProfile ?: UserProfile())
        }

        override fun getUserProfile(): Observable<UserProfile> {
            return userProfileState
        }

        override fun getDraftData(): Observable<DraftData> {
            return draftDataState
        }
    }

    class Factory(private val context: Context, private val repository: UserRepository2) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a new MyViewModel for any requested modelClass, with an unchecked cast to T.
            return MyViewModel(context, repository) as T
        }
    }

    data class DraftData(val draftId: Long, val hasDraft: Boolean, val showRedPoint: Boolean, val draftStatus: Int) {
        /**
         * Builds the same values as the no-draft case in the draft pipeline.
         */
        private constructor() : this(-1L, false, false, 0)
    }

}
