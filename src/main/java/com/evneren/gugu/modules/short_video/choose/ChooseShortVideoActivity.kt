/*
 * Lets the user pick a local video from a one-page list, checks its duration and size against
 * limits read from the user store, and then opens the publish screen. Listing depends on storage
 * permission: onCreate requests it when reload reports it missing, and the grant result either
 * refreshes the presenter or closes the screen. A chosen video runs through an Rx chain that
 * builds upload paths and a cover image off the main thread and shows a cancellable tip while it
 * works. It then starts the publish screen for a result, and when that result is true this screen
 * finishes too.
 */
package com.evneren.gugu.modules.short_video.choose

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.app.R
import com.evneren.gugu.common.base.mvp.RvMvpActivity
import com.evneren.gugu.common.ui.ResultCallback
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManRefreshLayout
import com.evneren.gugu.common.widget.stateful.ComicLoadingWidget
import com.evneren.gugu.data.component.crypto.CryptoUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.school.LocalVideoInfo
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.modules.short_video.publish.PublishShortVideoActivity
import com.evneren.lib.app.IntentUtils
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.recyclerview.OnItemClickListener
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

class ChooseShortVideoActivity : RvMvpActivity<ChooseShortVideoPresenter, LocalVideoInfo>(), ChooseShortVideoPresenter.ChooseShortVideoView {
    /**
     * The limits are read once when the activity is constructed, so changes made to the store
     * while the screen is open are not seen here.
     */
    private val minDuration = UserSettings.getUserStore().minShortVideoDuration
    private val maxDuration = UserSettings.getUserStore().maxShortVideoDuration
    private val maxFileSizeMb = UserSettings.getUserStore().maxShortVideoFileSize

    override fun releaseOrientationLock(): ChooseShortVideoPresenter {
        return ChooseShortVideoPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_activity_publish_choose_video)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.addItemDecoration(SpaceItemDecoration(false, DimenUtils.getDimensionPixelSize(R.dimen.cm_px_4), DimenUtils.getDimensionPixelSize(R.dimen.cm_px_4)))
        setupViews(
                findViewById(R.id.refreshLayout),
                findViewById(R.id.recyclerView),
                findViewById(R.id.loading_layout),
                listOf(ChooseVideoItemBinder().apply {
                    // The click handler casts the item and passes it to the companion's validation
                    // and publish flow.
                    itemClickListener = OnItemClickListener { item, _ ->
                        item as LocalVideoInfo
                        handleVideoSelected(this@ChooseShortVideoActivity, item)
                    }
                })
        )
        // Pull-to-refresh is off because loadPage returns data only for page 1.
        findViewById<ChuManRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        // Storage permission is requested only when reload reports it is not granted. When it is
        // already granted nothing is requested here, and loading is left to the presenter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !reload()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 49910)
        }
    }

    /**
     * The argument is ignored and false is always passed, so the base list's loading indicator
     * never shows. The selection flow uses showTipWithCancel and hideLoading instead.
     */
    override fun setLoading(loading: Boolean) {
        super.setLoading(false)
    }

    /**
     * Load more is always disabled because loadPage yields an empty list for every page after the
     * first.
     */
    override fun setLoadMoreEnabled(enabled: Boolean) {
        super.setLoadMoreEnabled(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PublishShortVideoActivity decodes the publish result. A true value closes this chooser
        // as well, and any other value keeps it open.
        PublishShortVideoActivity.handlePublishResult(requestCode, data, ResultCallback {
            if (it as Boolean) {
                finish()
            }
        })
    }

    /**
     * Serves as the permission check: true means write access to external storage is granted. Both
     * the onCreate request and the presenter's loadPage depend on it.
     */
    override fun reload(): Boolean {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Switches the loading widget to its empty state with a message and makes it visible.
     */
    override fun showEmpty() {
        findViewById<ComicLoadingWidget>(R.id.loading_layout).showState(2, "未找到任何视频文件")
        findViewById<ComicLoadingWidget>(R.id.loading_layout).visibility = View.VISIBLE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array is returned when the permission request is interrupted, so it
        // counts as neither a grant nor a denial.
        if (grantResults.isEmpty()) {
            return
        }
        when (requestCode) {
            // A grant triggers a presenter refresh, which now passes the reload check in loadPage.
            // A denial shows a toast and closes the screen.
            49910 -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (presenter as ChooseShortVideoPresenter).refresh()
            } else {
                ToastUtils.show("给予权限才可以上传视频哦")
                finish()
            }
        }
    }

    companion object {
        /**
         * Logs every error that reaches the subscriber and shows a readable message for it as a
         * toast.
         */
        object ErrorHandler : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                AppLog.error(error)
                ToastUtils.show(ExceptionMessages.getErrorMessage(error))
            }
        }

        private class DisposableCallback(private val activity: ChooseShortVideoActivity) : Consumer<Disposable> {
            override fun accept(d: Disposable) {
                // Shows the cancellable tip unless the subscription was disposed before this
                // callback ran.
                if (!d.isDisposed) {
                    activity.showTipWithCancel(null, false, false)
                }
            }
        }

        private class FinishCallback(val activity: ChooseShortVideoActivity) : Action {
            override fun run() {
                // Runs through doFinally on completion, error or disposal, so the tip shown at
                // subscription is hidden in each of those cases.
                activity.hideLoading()
            }
        }

        private class PublishNavigator(private val activity: ChooseShortVideoActivity) : Consumer<LocalVideoInfo?> {
            override fun accept(it: LocalVideoInfo?) {
                // A null item starts nothing. A present item opens the publish screen for a
                // result, passing the video info and a first-frame flag, and onActivityResult
                // handles the reply. The context is force-unwrapped, so a host without a context
                // throws here.
                val starter = activity.hostContext
                it?.also {
                    val context = starter.context!!
                    starter.startActivityForResult(
                            IntentUtils.createIntent(context, PublishShortVideoActivity::class.java, *arrayOf<Pair<String, Any?>>("EXTRA_VIDEO_INFO" to it, "EXTRA_IS_FIRST_FRAME" to true)),
                            49911
                    )
                }
            }
        }

        // Assigns upload paths and writes the video's first frame as the cover image.
        private object CoverGenerator : Consumer<LocalVideoInfo> {
            /**
             * Runs on the io thread inside doOnNext. The paths are assigned before decoding, so
             * when setDataSource fails and the method returns early, the info still carries upload
             * paths but keeps its previous width and height.
             */
            override fun accept(it: LocalVideoInfo) {
                // One UUID names both the cover and the video, so the two upload paths share a
                // base name.
                val fileName = CryptoUtils.generateUuid()
                it.coverImageQiniuPath = QiniuUrls.titlePath(QiniuUrls.titleFileName(fileName))
                it.coverImageFile = FileUtils.ensureParentDir(FileUtils.getServerDir(), it.coverImageQiniuPath)
                it.videoQiniuPath = QiniuUrls.videoPath(QiniuUrls.videoFileName(fileName))
                val retriever = MediaMetadataRetriever()
                try {
                    // On failure the retriever is released and the method returns without
                    // throwing, so the chain still goes on to the publish screen.
                    retriever.setDataSource(it.videoFile.absolutePath)
                } catch (e: Exception) {
                    AppLog.error(e)
                    try {
                        retriever.release()
                    } catch (e2: Exception) {
                        AppLog.error(e2)
                    }
                    return
                }
                var cover: Bitmap? = null
                try {
                    // frameAtTime may return null, and in that case no size is recorded and no
                    // file is written.
                    cover = retriever.frameAtTime
                    if (cover != null) {
                        it.width = cover.width
                        it.height = cover.height

                        val byteArrayOutputStream = ByteArrayOutputStream()
                        // The frame is encoded as PNG in memory first. PNG is lossless, so it
                        // ignores the quality value of 100.
                        cover.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                        val bytes = byteArrayOutputStream.toByteArray()
                        // Resolves the same target file as coverImageFile and makes sure its
                        // parent directory exists before writing.
                        val coverFile = FileUtils.ensureParentDir(FileUtils.getServerDir(), it.coverImageQiniuPath)
                        FileOutputStream(coverFile).use { fileOutputStream ->
                            fileOutputStream.write(bytes)
                            fileOutputStream.flush()
                        }
                    }
                } catch (e: Exception) {
                    AppLog.error(e)
                } finally {
                    // The bitmap is recycled and the retriever released whether or not encoding
                    // succeeded. Errors from release are only logged.
                    cover?.recycle()
                    try {
                        retriever.release()
                    } catch (e: Exception) {
                        AppLog.error(e)
                    }
                }
            }
        }

        private fun handleVideoSelected(activity: ChooseShortVideoActivity, info: LocalVideoInfo) {
            // The bounds are inclusive: with min 3 and max 300, durations of 3 and 300 pass, while
            // 2 or 301 show a toast. The toast passes max divided by 60, so a max of 300 is shown
            // as 5.
            if (info.duration < activity.minDuration || info.duration > activity.maxDuration) {
                ToastUtils.show(
                        DimenUtils.getString(
                                R.string.shortvideo_choose_video_toast_duration_limit,
                                activity.minDuration,
                                activity.maxDuration / 60
                        )
                )
                return
            }
            // Integer division floors the size in megabytes. With a 10 MB limit, a 10.9 MB file
            // floors to 10 and passes, and only files of 11 MB or more are rejected.
            if (info.size / 1024 / 1024 > activity.maxFileSizeMb) {
                ToastUtils.show(
                        DimenUtils.getString(
                                R.string.shortvideo_choose_video_toast_file_too_large,
                                activity.maxFileSizeMb
                        )
                )
                return
            }
            // Cover generation runs on the io scheduler, results arrive on the main thread, and
            // the chain is disposed when the activity is destroyed. doOnSubscribe comes after
            // observeOn, so the tip is shown on the subscribing thread, which here is the click's
            // main thread.
            Observable.just(info)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(CoverGenerator)
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(DisposableCallback(activity))
                    .doFinally(FinishCallback(activity))
                    .subscribe(
                            PublishNavigator(activity),
                            ErrorHandler
                    )
        }
    }
}
