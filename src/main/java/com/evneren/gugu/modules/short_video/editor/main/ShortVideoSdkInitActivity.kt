/*
 * Screen shown before the short-video editor or the cover picker opens: it fetches editor info,
 * downloads the SDK licence file named there, saves its path in settings, launches the requested
 * activity and finishes. Control runs from onCreate into releaseOrientationLock, which loads
 * editor info and pushes the licence URL into licenseSubject. The subject's pipeline downloads
 * through LicenseDownloader, records the path with LicensePathSaver and dispatches on
 * EXTRA_TO_ACTIVITY. licenceUrl is shared state: once it is set, RetryClickListener re-publishes
 * it instead of fetching again. showLoading and showLoadFailed swap the visible views, and the
 * decoded loading animation is cached in loadingDrawable.
 */
package com.evneren.gugu.modules.short_video.editor.main

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.school.LocalVideoInfo
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.cover.SelectVideoCoverActivity
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.IntentUtils
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.device.AppInfo
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.short_video_editor_main_activity_sdk_init.*
import java.io.File
import java.util.concurrent.TimeUnit

class ShortVideoSdkInitActivity : BaseActivity() {

    /**
     * Holds the licence pipeline subscription built in onCreate; it is disposed in onDestroy.
     */
    private var exportDisposable : Disposable? = null
    private var initDisposable : Disposable? = null

    private var loadingDrawable: SVGADrawable? = null
    /**
     * A PublishSubject delivers only to current subscribers, which is why onCreate subscribes the
     * pipeline before releaseOrientationLock can publish a URL.
     */
    private val licenseSubject : PublishSubject<String> = PublishSubject.create<String>()
    /**
     * Empty until editor info supplies a non-empty URL; RetryClickListener uses this to choose
     * between re-downloading and refetching.
     */
    private var licenceUrl = ""
    
    /**
     * Read from the intent once, on first access; launch stores the clips under EXTRA_CLIPS.
     */
    private val clipsLazy = lazy {
        intent.getParcelableArrayListExtra<ClipImageData>(EXTRA_CLIPS)
    }

    /**
     * -1 matches the default draftId in launch, so a missing extra and the default look the same
     * downstream.
     */
    private val draftIdLazy = lazy {
        intent.getLongExtra(EXTRA_DRAFT_ID, -1L)
    }

    private val fromUserCenterLazy = lazy {
        intent.getBooleanExtra(EXTRA_IS_FROM_USER_CENTER, false)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_editor_main_activity_sdk_init)

        StatusBarUtils.setDarkStatusIcon(this, false)

        btn_back.setOnClickListener {
            finish()
        }
        // throttleFirst drops URLs that arrive within 500 ms of the last accepted one; for
        // example, retry taps at 0 ms and 300 ms publish once, and a tap at 600 ms passes. Each
        // accepted URL is downloaded on io, its path is saved on io, and the result is handled on
        // the main thread.
        exportDisposable = licenseSubject
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap( LicenseDownloader(this))
                .observeOn(Schedulers.io())
                .doOnNext(LicensePathSaver)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // An unknown type matches neither branch, but the activity still finishes
                    // below.
                    when(intent.getIntExtra(EXTRA_TO_ACTIVITY, TYPE_ACTIVITY_COMPILE)) {
                        // it is the downloaded licence File, and its absolute path is handed to
                        // the editor.
                        TYPE_ACTIVITY_COMPILE -> ShortVideoEditorActivity.launchWithLicence(hostContext, clipsLazy.value, it.absolutePath, draftIdLazy.value, true, fromUserCenterLazy.value)
                        TYPE_ACTIVITY_SELECT_COVER ->
                            SelectVideoCoverActivity.startFromLocalVideo(hostContext, intent.getParcelableExtra<Parcelable>(EXTRA_LOCAL_VIDEO_INFO) as LocalVideoInfo, it.absolutePath)
                    }
                    // Finishing here removes this screen, so backing out of the launched activity
                    // skips it.
                    finish()
                }
        releaseOrientationLock()
    }

    private fun releaseOrientationLock() {
        // doOnSubscribe shows the loading view before the request starts; results are handled on
        // the main thread.
        initDisposable = RepositoryFactory.getFileRepository().getVideoEditorInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }
                .subscribe({
                    // A null or empty URL shows the failure view with a toast, while a request
                    // error shows it with a log entry and no toast.
                    if (!it.licenceUrl.isNullOrEmpty()) {
                        licenceUrl = it.licenceUrl!!
                        publishLicenceUrl()
                    } else {
                        // licenceUrl 传的是空直接显示加载错误
                        showLoadFailed()
                        ToastUtils.showResId(R.string.gugu_data_init_error)
                    }
                }, {
                    AppLog.error(it)
                    showLoadFailed()
                })
    }

    /**
     * Both subscriptions are disposed so their callbacks cannot touch this activity's views after
     * it is destroyed.
     */
    override fun onDestroy() {
        exportDisposable?.dispose()
        initDisposable?.dispose()
        svga_loading.stopAnimation()
        super.onDestroy()
    }

    /**
     * Reveals the retry button; its listener is reassigned on each failure, which replaces the
     * previous one.
     */
    private fun showLoadFailed() {
        svga_loading.stopAnimation(false)
        svga_loading.visibility = View.GONE
        iv_img.visibility = View.VISIBLE
        tv_tips.visibility = View.VISIBLE
        tv_loading_again.visibility = View.VISIBLE
        tv_loading_again.setOnClickListener(RetryClickListener(this))
    }

    private fun showLoading() {
        svga_loading.visibility = View.VISIBLE
        iv_img.visibility = View.GONE
        tv_tips.visibility = View.GONE
        tv_loading_again.visibility = View.GONE

        // A drawable cached by an earlier decode is reused, so the asset is parsed only once per
        // activity.
        val dr = loadingDrawable
        if (dr != null) {
            svga_loading.setImageDrawable(dr)
            svga_loading.startAnimation()
            return
        }

        // LoadingAnimCallback caches the decoded drawable and starts the animation once parsing
        // completes.
        SVGAParser(this).decodeFromAssets("anim/loading.svga", LoadingAnimCallback(this))

    }

    /**
     * Saves the licence under a "license" directory in filesDir2, at the URL's relative path, and
     * downloads it from QiniuUrls.toServerUrl(url). A download error is logged, shows the failure
     * view and becomes an empty Observable. Because of that, flatMap's outer subscription does not
     * terminate, and licenseSubject can still accept a retried URL.
     */
    private class LicenseDownloader(private val activity: ShortVideoSdkInitActivity) : Function<String, Observable<File>> {
        override fun apply(url: String) : Observable<File> {
            val fileName = QiniuUrls.toRelativePath(url)
            val licenseDir = FileUtils.getOrCreateDir(FileUtils.filesDir2, "license")
            val licenseFile = FileUtils.ensureParentDir(licenseDir, fileName)
            return RepositoryFactory.getFriendRepository().downloadFile(QiniuUrls.toServerUrl(url), licenseFile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(Consumer<Throwable> { throwable ->
                        AppLog.error(throwable)
                        activity.showLoadFailed()
                    })
                    .onErrorResumeNext(Observable.empty())
        }
    }

    /**
     * Stores the app version name, a comma and the licence's absolute path as one string in
     * sdkLicenseFilePath.
     */
    private object LicensePathSaver : Consumer<File> {
        override fun accept(licenseFile: File) {
            val version = AppInfo.getVersionName()
            val separator = ","
            UserSettings.getSettings().sdkLicenseFilePath = version + separator + licenseFile.absolutePath
        }
    }

    /**
     * On success, caches one SVGADrawable in the activity and shows and starts another built from
     * the same parsed entity.
     */
    private class LoadingAnimCallback(private val activity: ShortVideoSdkInitActivity) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            activity.loadingDrawable = SVGADrawable(videoItem)

            activity.svga_loading.setImageDrawable(SVGADrawable(videoItem))
            activity.svga_loading.startAnimation()
        }

        override fun onError() {

        }
    }

    /**
     * Re-publishes a known URL, skipping the editor-info request; without one it restarts from
     * releaseOrientationLock.
     */
    private class RetryClickListener(private val activity: ShortVideoSdkInitActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (activity.licenceUrl.isNotEmpty()) {
                activity.publishLicenceUrl()
            } else {
                activity.releaseOrientationLock()
            }
        }
    }
    private fun publishLicenceUrl() {
        licenseSubject.onNext(licenceUrl)
    }

    companion object {
        private const val EXTRA_TO_ACTIVITY               = "extra_to_activity"
        private const val EXTRA_LOCAL_VIDEO_INFO          = "extra_local_video_info"
        private const val EXTRA_CLIPS                     = "extra_clips"
        private const val EXTRA_DRAFT_ID                  = "draft_id"

        private const val TYPE_ACTIVITY_COMPILE           = 1
        private const val TYPE_ACTIVITY_SELECT_COVER      = 2

        private const val EXTRA_IS_FROM_USER_CENTER = "EXTRA_IS_FROM_USER_CENTER"

        /**
         * Does nothing when starter is null. type selects the target: 1 opens the editor with
         * clips and draftId, 2 opens cover selection with localVideoInfo. All extras are added to
         * the intent, nulls included.
         */
        fun launch(starter: ActivityStarter?,
                           type: Int,
                           localVideoInfo: LocalVideoInfo? = null,
                           clips: List<ClipImageData>? = null,
                           draftId: Long = -1L,
                           fromUserCenter: Boolean = false) {
            if (starter == null) {
                return
            }
            starter.startActivity(IntentUtils.createIntent(starter.context!!, ShortVideoSdkInitActivity::class.java,
                    EXTRA_TO_ACTIVITY to type,
                    EXTRA_LOCAL_VIDEO_INFO to localVideoInfo,
                    EXTRA_CLIPS to clips,
                    EXTRA_DRAFT_ID to draftId,
                    EXTRA_IS_FROM_USER_CENTER to fromUserCenter
            ))
        }
    }
}
