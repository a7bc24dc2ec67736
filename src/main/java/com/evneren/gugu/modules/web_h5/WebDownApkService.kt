/*
 * Downloads APK files requested through startDownload, shows their progress in a notification and
 * opens the system installer when one finishes. startDownload sets a process-wide flag and starts
 * the service, and onStartCommand pushes the URL and name into requestSubject. The chain built in
 * onCreate throttles those requests, starts each download through DownloadStarter, reports every
 * progress event through showProgressNotification and ends at the first event at full percent.
 * installApk then launches the installer, stops the service and clears the flag, which is also
 * cleared when a download fails or the service is destroyed.
 */
package com.evneren.gugu.modules.web_h5

import android.app.NotificationChannel
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import com.evneren.gugu.common.utils.FileUtils
import com.evneren.gugu.data.R
import com.evneren.gugu.data.model.download.DownloadProgress
import com.evneren.gugu.data.preference.FileUtils as DataFileUtils
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.lib.device.AppInfo
import com.evneren.lib.base.codec.Base64Utils
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.ExceptionMessages
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

@Suppress("unused")
class WebDownApkService : Service() {

    /**
     * Fixed ID, so every progress update replaces the same notification and the final cancel
     * removes it.
     */
    private val notificationId = 1024 * 64 + 2

    /**
     * Carries (url, name) pairs from onStartCommand into the chain built in onCreate; Android
     * calls onCreate before onStartCommand, so the subscription exists before the first pair
     * arrives.
     */
    private val requestSubject: PublishSubject<Pair<String, String>> = PublishSubject.create()
    private var disposable: Disposable? = null

    /**
     * Turns one (url, name) request into a stream of progress events, each paired with the display
     * name so later stages can label the notification.
     */
    object DownloadStarter : Function<Pair<String, String>, ObservableSource<Pair<DownloadProgress, String>>> {
        override fun apply(task: Pair<String, String>): ObservableSource<Pair<DownloadProgress, String>> {
            val (url, name) = task
            // The saved file's name comes from the encoded URL bytes plus ".apk", so it depends
            // only on the URL.
            val fileNameWithoutExt = Base64Utils.encode(url.toByteArray())
            val saveFile = DataFileUtils.ensureParentDir(DataFileUtils.getDownloadDir(), "$fileNameWithoutExt.apk")
            return RepositoryFactory.getFriendRepository()
                    .downloadWithProgress(url, saveFile)
                    .onErrorResumeNext(ErrorHandler)
                    .map(ProgressPairMapper(name))
        }

        /**
         * Handles a failed download by logging it, clearing the flag so startDownload works again
         * and showing a message. It then completes that download's stream with no events, so the
         * error does not reach the outer chain.
         */
        object ErrorHandler : Function<Throwable, ObservableSource<DownloadProgress>> {
            override fun apply(error: Throwable): ObservableSource<DownloadProgress> {
                AppLog.error(error)
                clearDownloadingFlag()
                ToastUtils.show(ExceptionMessages.getErrorMessage(error))
                return Observable.empty()
            }
        }

        class ProgressPairMapper(private val second: String) : Function<DownloadProgress, Pair<DownloadProgress, String>> {
            override fun apply(t: DownloadProgress): Pair<DownloadProgress, String> {
                return Pair(t, second)
            }
        }
    }

    object ProgressExtractor : Function<Pair<DownloadProgress, String>, DownloadProgress> {
        override fun apply(t: Pair<DownloadProgress, String>): DownloadProgress {
            return t.first
        }
    }

    override fun onCreate() {
        super.onCreate()
        // observeOn moves work to an IO thread. throttleFirst keeps only the first request in each
        // 500 ms window, so a second request within that time is dropped. flatMap with
        // Integer.MAX_VALUE puts no limit on downloads running at once.
        disposable = requestSubject
                .observeOn(Schedulers.io())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext { ToastUtils.show(getString(R.string.web_down_apk_start_toast)) }
                .flatMap(DownloadStarter, Integer.MAX_VALUE)
                // updates the notification on each progress event and completes once the download is finished
                .takeUntil(Predicate<Pair<DownloadProgress, String>> {
                    val (downloadProgress, name) = it
                    // Percent is a fraction, so 0.456 gives 45; only an exact 1.0 ends the chain
                    // and lets that event reach subscribe.
                    val progress = (downloadProgress.percent * 100).toInt()
                    showProgressNotification(progress, name)
                    return@Predicate downloadProgress.percent == 1.0
                })
                .map(ProgressExtractor)
                .subscribe({
                    // The event at full percent carries the finished file as output, which is
                    // turned into a file URI for installApk.
                    val downloadFile = it.output
                    val apkUri = Uri.fromFile(downloadFile)
                    installApk(this, apkUri)
                })
    }

    private fun showProgressNotification(progress: Int, name: String) {
        // A new RemoteViews and notification are built for every progress event.
        val contentView = RemoteViews(packageName, R.layout.web_h5_vew_down_apk)
        contentView.setProgressBar(R.id.progressBar, 100, progress, false)
        contentView.setTextViewText(R.id.tv_name, "正在下载 $name")
        val channelId = "chuman_web_down_apk_100"
        // Notifications need a channel on Android 8.0 and later, so the channel is created on
        // every call there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, "chuman_web_downloader", NotificationManagerCompat.IMPORTANCE_LOW)
            NotificationManagerCompat.from(this)
                    .createNotificationChannel(notificationChannel)
        }
        val notification = NotificationCompat.Builder(applicationContext, channelId)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setSmallIcon(R.drawable.push)
                .setCustomContentView(contentView)
                .setContent(contentView)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        notificationManagerCompat.notify(notificationId, notification)
        // At 100 the notification is posted and then removed at once, so no progress bar stays
        // after the download.
        if (progress >= 100) {
            notificationManagerCompat.cancel(notificationId)
        }
    }

    override fun onDestroy() {
        // Clearing the flag lets a later startDownload start the service again; disposing stops
        // the chain and any running download.
        clearDownloadingFlag()
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_URL)
        // A missing name becomes empty. An intent without a URL, or a null intent, sends nothing.
        val name = intent?.getStringExtra(EXTRA_NAME) ?: ""
        if (url != null) {
            requestSubject.onNext(Pair(url, name))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_NAME = "extra_name"
        /**
         * Process-wide guard: while it is true, startDownload returns without starting anything,
         * so only one request at a time goes through that entry point.
         */
        private var isDownloading = false

        fun clearDownloadingFlag() {
            isDownloading = false
        }

        @JvmStatic
        fun startDownload(context: Context, url: String, name: String) {
            if (isDownloading) {
                return
            }
            isDownloading = true
            val intent = Intent(context, WebDownApkService::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_NAME, name)
            context.startService(intent)
        }

        private fun installApk(context: WebDownApkService, uri: Uri) {
            val apkFile = FileUtils.getFileFromUri(context, uri)
            val intent = Intent(Intent.ACTION_VIEW)
            val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                FileProvider.getUriForFile(context, "${AppInfo.getPackageName()}.provider", apkFile)
            } else {
                FileUtils.getUriFromFile(apkFile)
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            // Needed because the activity is started from a service, not from an activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no app can handle the APK, nothing is opened, but the service is still stopped
            // and the flag cleared.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
            context.stopService(Intent(context, WebDownApkService::class.java))
            clearDownloadingFlag()
        }
    }
}
