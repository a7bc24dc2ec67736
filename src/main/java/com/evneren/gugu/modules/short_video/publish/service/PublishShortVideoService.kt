/*
 * Publishes a short video from a background service, reading the task back from the current user's
 * store on each start instead of from the intent. Stickers, trimmed local music and voices upload
 * in parallel first; after that the cover, the video and, for source 2, the file at
 * shortVideoJsonPath upload before the publish request. Every step changes one shared
 * ShortVideoTaskData object, writes it back to the store so an interrupted run resumes with only
 * the items left, and pushes it to a shared BehaviorSubject that observeProgress throttles for the
 * UI. The code uses status -1 after a failure, 0 when queued or cancelled, 1 while uploading and 2
 * once progress reaches totalProgress. The companion's currentInfo and currentUserId must be set
 * by startPublish, resumeUnfinished or onStartCommand before any callback reads them.
 */
package com.evneren.gugu.modules.short_video.publish.service

import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.provider.MediaStore
import android.text.TextUtils
import com.evneren.gugu.common.utils.NetworkUtils
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.crypto.CryptoUtils
import com.evneren.gugu.data.component.qiniu.CodedError
import com.evneren.gugu.data.component.qiniu.ImageUploadManager
import com.evneren.gugu.data.component.qiniu.ImageUploader
import com.evneren.gugu.data.component.qiniu.UploadInfo
import com.evneren.gugu.data.component.qiniu.model.ImageFilterException
import com.evneren.gugu.data.component.qiniu.model.UploadConfig
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal
import com.evneren.gugu.data.model.short_video.editor.StickerCaf
import com.evneren.gugu.data.model.short_video.editor.UploadLocalMusicInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.data.preference.AudioKit
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.preference.UserStore
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.repository.ShortVideoRepository
import com.evneren.gugu.modules.short_video.editor.main.util.SerializationException
import com.evneren.gugu.modules.short_video.editor.template.TemplateCacheHelper
import com.evneren.gugu.resource.R
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.FileUtils as FileHelper
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.device.AppContext
import com.evneren.lib.exception.ApiException
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.exception.ResourceException
import com.evneren.lib.exception.describe
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 发布短视频
 */
class PublishShortVideoService : Service() {
    /**
     * Handle on the running upload pipeline; disposing it fires CancelPublishAction through
     * doFinally, which marks a task still stored at status 1 as failed.
     */
    private var progressDisposable: Disposable? = null

    /**
     * Each start re-reads the user and the stored task. startPublish and resumeUnfinished store
     * the task before calling startService. A missing task stops the service, and a failed one
     * (-1) is only re-sent to observers so the UI can show it; it is not retried here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        currentUserId = UserSettings.getUserId()
        currentInfo = UserSettings.getUserStore()
        val currentTask = currentInfo?.let { VideoTaskDataProperty.getVideoTaskData(it) }
        if (currentTask == null) {
            stopPublishService()
        } else {
            if (currentTask.status == -1) {
                getProgressSubject().onNext(currentTask)
                stopPublishService()
            } else {
                // Any pipeline from an earlier start is dropped first, so two runs never update
                // the same stored task. The task is stored at 0 before, so the dropped run's
                // CancelPublishAction does not mark it failed (a resume finds it at 1).
                progressDisposable?.let {
                    if (!it.isDisposed) {
                        currentTask.status = 0
                        currentInfo?.let { info -> VideoTaskDataProperty.setVideoTaskData(info, currentTask) }
                        it.dispose()
                    }
                }

                // The task is reset to progress 0 and status 1 and stored. A stored 1 is what
                // resumeUnfinished restarts after the process dies, and what CancelPublishAction
                // turns into a failure if the pipeline ends without finishing.
                currentTask.currentProgress = 0.0
                currentTask.status = 1
                getProgressSubject().onNext(currentTask)
                currentInfo?.let { VideoTaskDataProperty.setVideoTaskData(it, currentTask) }

                // 附件上传部分所占的进度，最多为 0.6
                var progress: Double = (currentTask.uploadList.size + currentTask.voiceList.size + currentTask.stickerList.size) * 0.05
                // Example: 3 music tracks, 2 voices and 1 sticker give 6 × 0.05 = 0.3; 15 items
                // give 0.75, which is cut to 0.6, the same cap updateProgress applies while
                // attachments finish.
                if (progress > 0.6) {
                    progress = 0.6
                }

                // Observable.just(0) only triggers the chain. The gif cleanup and setup run on the
                // io scheduler, the three attachment groups upload in parallel inside
                // CafUploadAll, and the subscriber runs on the main thread. doFinally sits after
                // observeOn, so it runs after the subscriber's error or completion handler has
                // stored its result, and also on dispose.
                progressDisposable = Observable.just(0)
                        .observeOn(Schedulers.io())
                        .doOnNext(CafCacheCleaner())
                        .flatMap(CafUploadAll(this, currentTask), Integer.MAX_VALUE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(CancelPublishAction)
                        .subscribe(Consumer<Any> {
                            // Checked on every result. If another account has logged in, the task
                            // is reset under the original user's store (currentInfo) and is
                            // neither published nor failed.
                            if (isUserChanged()) {
                                cancelPublish()
                                CrashReport.postCatchedException(SerializationException("登录用户变化"))
                                return@Consumer
                            }

                            // Main-upload progress only reaches observers once it passes the
                            // attachment share. updateProgress has already raised the subject to
                            // that share, and a lower value would move the bar back.
                            if (progress < currentTask.currentProgress) {
                                getProgressSubject().onNext(currentTask)
                            }

                            // Status 2 is set by PublishResultMapper when progress equals
                            // totalProgress. The stored task is cleared before stopping the
                            // service, so CancelPublishAction, which runs on disposal, finds
                            // nothing to mark as failed.
                            if (currentTask.status == 2) {
                                if (currentTask.saveGallery) {
                                    // Copies the finished local video into the pictures directory
                                    // and registers the copy with the media store.
                                    saveVideoToGallery(this, currentTask.videoInfo?.videoFile)
                                }

                                trackPublish(currentTask, "1")

                                ToastUtils.showResId(R.string.short_video_publish_success)
                                currentInfo?.let { VideoTaskDataProperty.setVideoTaskData(it, null) }

                                stopPublishService()
                            }
                        }, Consumer<Throwable> { throwable ->
                    if (throwable is UploadException) {
                        // UploadException is raised by PublishResultFilter when the account
                        // switched. It is handled as a cancel (status 0), not a failure, so no
                        // reason, toast or failure tracking follows.
                        CrashReport.postCatchedException(SerializationException("取消发布", throwable))
                        AppLog.warn(throwable.message)
                        cancelPublish()
                    } else {
                        AppLog.error(throwable)

                        // Any other error fails the task. Status becomes -1 with a default reason
                        // that is refined by error kind. The task is then tracked, sent to
                        // observers and stored, so resumeUnfinished can show it again.
                        currentTask.status = -1
                        currentTask.reason = "上传失败"

                        var trackStatus = "4"
                        // A CodedError with code 5 only changes the reason text; it keeps track
                        // status 4 and shows no toast.
                        if (throwable is CodedError && throwable.code == 5) {
                            currentTask.reason = "上传失败\n视频文件不存在"
                        } else if (throwable is SocketException
                                || throwable is SocketTimeoutException
                                || throwable is UnknownHostException
                                || throwable is IOException && !NetworkUtils.isNetworkAvailable()) {
                            // Socket, timeout and unknown-host errors always count as network
                            // failures (track status 3). A plain IOException counts only while
                            // NetworkUtils reports no network; otherwise it falls to the toast
                            // branch.
                            trackStatus = "3"
                            currentTask.reason = "网络异常\n请检查配置"
                        } else {
                            // Only an ImageFilterException carries a filter type, read from its
                            // first result. Any other throwable, or a null result, gives -1 and
                            // falls to describe(). Types 1, 2, 3 and 200 get their own cover
                            // messages.
                            val filterType: Int = (throwable as? ImageFilterException)?.firstResult?.first()?.type ?: -1

                            val errorMessage = when (filterType) {
                                1,
                                2,
                                3 -> "封面内容疑似违规，请更换"
                                200 -> "封面含非法二维码，请重新上传"
                                else -> throwable.describe()
                            }
                            // The toast is shown for every error in this branch. Only an
                            // ApiException also replaces the stored reason; other errors keep the
                            // default text.
                            ToastUtils.show(errorMessage)
                            if (throwable is ApiException) {
                                currentTask.reason = "上传失败\n${ExceptionMessages.getErrorMessage(throwable)}"
                            }
                        }

                        // The task is stored as -1 inside this main-thread callback, before
                        // doFinally's CancelPublishAction reads the store, so that action sees -1
                        // and leaves the task alone.
                        trackPublish(currentTask, trackStatus)

                        getProgressSubject().onNext(currentTask)
                        stopPublishService()
                        currentInfo?.let { VideoTaskDataProperty.setVideoTaskData(it, currentTask) }
                        CrashReport.postCatchedException(SerializationException(currentTask.reason, throwable))
                    }
                })

            }
        }

        // START_NOT_STICKY means the system does not recreate the service after a kill;
        // resumeUnfinished restarts the stored task instead.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing fires CancelPublishAction. This is how stopping the service mid-upload becomes
        // a failure, unless a status other than 1 was stored first.
        if (progressDisposable != null && progressDisposable?.isDisposed == false) {
            progressDisposable?.dispose()
        }
    }

    companion object {
        /**
         * Store of the user who started the publish. Every callback writes the task back here,
         * even after the login user changes.
         */
        private var currentInfo: UserStore? = null
        /**
         * User id captured at start; isUserChanged compares the current login against it.
         */
        private var currentUserId: String? = null
        /**
         * One subject for the whole process, created on first use. It replays the latest task to
         * each new subscriber, and updateProgress reads its value as the base for the next step.
         */
        private val progressSubjectLazy = lazy { BehaviorSubject.create<ShortVideoTaskData>() }

        /**
         * Queues a task. A null context or task is ignored; otherwise the user is captured, the
         * task is reset to status 0 and progress 0 and stored, and the service is started.
         * onStartCommand then reads the task back from the store.
         */
        @JvmStatic
        fun startPublish(context: Context?, data: ShortVideoTaskData?) {
            if (context == null) {
                return
            }
            if (data == null) {
                return
            }

            currentUserId = UserSettings.getUserId()
            currentInfo = UserSettings.getUserStore()

            data.status = 0
            data.currentProgress = 0.0

            currentInfo?.let { VideoTaskDataProperty.setVideoTaskData(it, data) }
            context.startService(Intent(context, PublishShortVideoService::class.java))
        }

        /**
         * Picks up a task left in the store. A failed task is only re-sent so the UI shows it
         * again, a queued or uploading one restarts the service, and any other status does
         * nothing.
         */
        @JvmStatic
        fun resumeUnfinished(context: Context?) {
            if (context == null) {
                return
            }
            val task = UserSettings.getUserStore()?.let {
                VideoTaskDataProperty.getVideoTaskData(it)
            } ?: return

            when {
                task.status == -1 -> {
                    getProgressSubject().onNext(task)
                }
                task.status == 0 || task.status == 1 -> {
                    currentUserId = UserSettings.getUserId()
                    currentInfo = UserSettings.getUserStore()

                    context.startService(Intent(context, PublishShortVideoService::class.java))
                }
            }
        }

        /**
         * Uses the application context, so it can be called from static callbacks that hold no
         * service reference.
         */
        fun stopPublishService() {
            val stopIntent = Intent(AppContext.getApplication(), PublishShortVideoService::class.java)
            AppContext.getApplication().stopService(stopIntent)
        }

        /**
         * Drops a failed task. It is sent to observers with status 0 and then removed from the
         * store, so a later resumeUnfinished finds nothing.
         */
        @JvmStatic
        fun cancelFailedTask(context: Context?, localId: Long?) {
            val info = UserSettings.getUserStore()
            val task = info?.let { VideoTaskDataProperty.getVideoTaskData(it) } ?: return
            task.status = 0
            getProgressSubject().onNext(task)
            if (info != null) {
                VideoTaskDataProperty.setVideoTaskData(info, null)
            }
        }

        /**
         * A failed task is started again from the start, as a new publish of the stored task.
         */
        @JvmStatic
        fun retryFailedTask(context: Context?) {
            val task = UserSettings.getUserStore()?.let { VideoTaskDataProperty.getVideoTaskData(it) } ?: return
            startPublish(context, task)
        }

        /**
         * Stops the service and resets the task to status 0 and progress 0 in the store of the
         * user who started it, so it can be queued again. The stored status is no longer 1, so
         * CancelPublishAction, which only acts on status 1, does not turn the cancel into a
         * failure.
         */
        @JvmStatic
        fun cancelPublish() {
            stopPublishService()
            val info = currentInfo
            val task = info?.let { VideoTaskDataProperty.getVideoTaskData(it) } ?: return
            task.currentProgress = 0.0
            task.status = 0
            getProgressSubject().onNext(task)
            currentInfo?.let { VideoTaskDataProperty.setVideoTaskData(it, task) }
        }

        /**
         * 上传中的进度每100毫秒最多发出一次，其余状态直接发出，发出的是任务的副本
         */
        fun observeProgress(): Observable<ShortVideoTaskData> {
            // lastEmitTime is a local captured by the filter, so each call to observeProgress
            // throttles its own stream. Example: uploading progress at 1000 ms passes, at 1050 ms
            // is dropped, and at 1120 ms passes. Progress 0 or 1 and every other status always
            // pass and restart the 100 ms window.
            var lastEmitTime = 0L
            return getProgressSubject()
                    .filter(Predicate<ShortVideoTaskData> { task ->
                        if (task.status == 1 && task.currentProgress != 0.0 && task.currentProgress != 1.0) {
                            val now = System.currentTimeMillis()
                            var pass = true
                            if (now - lastEmitTime < 100L) {
                                pass = false
                            }
                            if (pass) {
                                lastEmitTime = now
                            }
                            pass
                        } else {
                            lastEmitTime = System.currentTimeMillis()
                            true
                        }
                    })
                    .map(Function<ShortVideoTaskData, ShortVideoTaskData> { ShortVideoTaskData.copyOf(it) })
        }

        /**
         * Advances the bar one attachment step from the subject's last emitted progress, not from
         * the task's own value, and caps it at 0.6. Example: a last value of 0.55 gives about 0.6,
         * and a sum a hair above 0.6 is cut back to 0.6; a last value of 0.6 stays 0.6. Items that
         * are skipped or recovered from code 614 add nothing.
         */
        private fun updateProgress(task: ShortVideoTaskData) {
            var originProgress = getProgressSubject().value?.currentProgress ?: 0.0
            if (originProgress < 0.6) {
                originProgress += 0.05
            }
            task.currentProgress = if (originProgress <= 0.6) originProgress else 0.6
            getProgressSubject().onNext(task)
        }

        /**
         * Returns true only when a user id was captured and the current id differs. An empty
         * captured id never counts as a change, while a switch from a captured id to an empty or
         * null one does.
         */
        private fun isUserChanged(): Boolean {
            val newUserId = UserSettings.getUserId()
            return !TextUtils.isEmpty(currentUserId) && !TextUtils.equals(currentUserId, newUserId)
        }

        /**
         * Returns the media-store uri, or null when there is no source file. The copy in the
         * pictures directory is made first so its size can be recorded. Before Android 10 the row
         * points at that copy by path; from Android 10 the bytes are streamed into the new row.
         * The scan broadcast carries the uri, which is null if the insert returned nothing.
         */
        private fun saveVideoToGallery(context: Context, sourceFile: File?): Uri? {
            if (sourceFile == null) {
                return null
            }

            val videoFile = File(FileUtils.getPicturesDir(), "video_${System.currentTimeMillis()}.mp4")

            FileHelper.copy(sourceFile, videoFile)

            val values = ContentValues().apply {
                put(MediaStore.Video.Media.TITLE, videoFile.name)
                put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.name)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                // Android 10 and later refuse a path from the app: the row takes a relative path
                // and the bytes are written through the resolver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                } else {
                    put(MediaStore.Video.Media.DATA, videoFile.absolutePath)
                }
                put(MediaStore.Video.Media.SIZE, videoFile.length())
                // DATE_ADDED is in seconds, hence the division of the millisecond clock.
                put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            }

            val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.openOutputStream(uri)?.use { out -> videoFile.inputStream().use { it.copyTo(out) } }
            }

            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            context.sendBroadcast(intent)

            return uri
        }

        /**
         * Sends one analytics event. Its second argument joins the source, the track status (1 on
         * success, 3 for network errors, 4 for other errors, as passed by onStartCommand), the
         * video id, both category ids, comma-joined tag ids, a 1/0 first-frame flag and localMusic
         * with underscores; a null field prints as "null".
         */
        private fun trackPublish(taskData: ShortVideoTaskData, status: String) {
            val tagIds = StringBuilder("")
            if (!taskData.tags.isNullOrEmpty()) {
                for (tag in taskData.tags!!) {
                    tagIds.append(tag.id + "_")
                }
            }

            val isFirstFrame = if (taskData.videoInfo?.isFirstFrame == true) 1 else 0
            val finalTagIds = taskData.tags?.joinToString(",") { it.id }
            // The video id is only known after a successful publish, so every other status sends
            // "a".
            val videoId = if (status == "1") taskData.videoId else "a"

            BiManagerUtils.trackPageEventV2(
                    "1,click,short_video_release_page,release_short_video,112",
                    "${taskData.source}_${status}_${videoId}_${taskData.firstCategory?.id}_${taskData.secondCategory?.id}_${finalTagIds}_${isFirstFrame}_${taskData.localMusic}")
        }

        /**
         * Uploads each distinct sticker in parallel and emits one list once all have answered.
         * Every per-item stream emits exactly one value, so buffer(n, n) fills once. Duplicates
         * are removed with a HashSet, so equality is StickerCaf's own. cafList is the working copy
         * that shrinks and is written back as stickerList. A null or empty list emits one empty
         * list at once, so the zip in CafUploadAll is not held up.
         */
        private fun uploadCafStickers(context: PublishShortVideoService, array: MutableList<StickerCaf>?, taskData: ShortVideoTaskData): Observable<*> {
            if (array.isNullOrEmpty()) {
                return Observable.just(mutableListOf<Any>())
            }

            val cafInfoSet : MutableSet<StickerCaf> = HashSet()
            array.forEach { caf -> cafInfoSet.add(caf) }
            val cafList = cafInfoSet.toMutableList()

            return Observable.fromIterable(cafInfoSet)
                    .flatMap(CafUploadFunction(context, cafList, taskData), Integer.MAX_VALUE)
                    .buffer(cafInfoSet.size, cafInfoSet.size)
        }

        /**
         * Same shape for local music: tracks upload in parallel and buffer collects one value per
         * track. localMusics is the copy that shrinks and becomes uploadList. Unlike stickers,
         * duplicates are not removed.
         */
        private fun uploadLocalMusics(context: PublishShortVideoService, array: MutableList<UploadLocalMusicInfo>?, taskData: ShortVideoTaskData): Observable<*> {
            if (array.isNullOrEmpty()) {
                return Observable.just(mutableListOf<Any>())
            }

            val localMusics = array.toMutableList()
            return Observable.fromIterable(array)
                    .flatMap(MusicUploadFunction(context, localMusics, taskData), Integer.MAX_VALUE)
                    .buffer(array.size, array.size)
        }

        /**
         * Same shape for voices; voiceInfoList is the shrinking copy written back as voiceList.
         */
        private fun uploadVoices(context: PublishShortVideoService, array: MutableList<VoiceDataInfo>?, taskData: ShortVideoTaskData): Observable<*> {
            if (array.isNullOrEmpty()) {
                return Observable.just(mutableListOf<Any>())
            }

            val voiceInfoList = array.toMutableList()

            return Observable.fromIterable(array)
                    .flatMap(VoiceUploadFunction(context, voiceInfoList, taskData), Integer.MAX_VALUE)
                    .buffer(array.size, array.size)
        }

        /**
         * Shared by the service, the static API and every observer.
         */
        fun getProgressSubject(): BehaviorSubject<ShortVideoTaskData>
                = progressSubjectLazy.value
    }

    /**
     * Runs on the io scheduler before any upload. It deletes only .gif files directly in the cloud
     * sticker cache folder; subfolders and other files stay.
     */
    private class CafCacheCleaner : Consumer<Any> {
        override fun accept(t: Any) {
            // 删除云端caf缓存目录下的gif文件
            val cloudDir = FileUtils.getCacheDir().absolutePath + "/caf/cloud/"
            val file = File(cloudDir)
            if (file.exists() && file.length() > 0) {
                val files = file.listFiles()
                for (file1 in files) {
                    if (file1 != null && file1.exists() && file1.isFile && file1.name.endsWith(".gif")) {
                        file1.delete()
                    }
                }
            }
        }
    }

    /**
     * Runs once when the pipeline ends for any reason. A task still stored at status 1 means the
     * run ended without success, failure handling or cancel, so the task is reset to progress 0
     * and marked failed. Tasks at any other status, or no task, are left as they are.
     */
    private object CancelPublishAction : Action {
        override fun run() {
            val task = currentInfo?.let {
                VideoTaskDataProperty.getVideoTaskData(it)
            } ?: return
            if (task.status == 1) {
                // 仍处于上传状态时，将状态改为异常
                task.currentProgress = 0.0
                task.status = -1
                getProgressSubject().onNext(task)
                currentInfo?.let { VideoTaskDataProperty.setVideoTaskData(it, task) }
                stopPublishService()
            }
        }
    }

    /**
     * Moves each music item onto the io scheduler, so the trim and the upload start off the main
     * thread.
     */
    private class MusicUploadFunction(private val context: PublishShortVideoService, val array: MutableList<UploadLocalMusicInfo>, val taskData: ShortVideoTaskData) : Function<UploadLocalMusicInfo, Observable<Unit>> {
        override fun apply(info: UploadLocalMusicInfo): Observable<Unit> {
            return Observable.just(info)
                    .observeOn(Schedulers.io())
                    .flatMap(MusicTrimUploadFunction(this, info), Integer.MAX_VALUE)
        }
    }

    /**
     * Trims the track between trimIn and trimOut into a fresh cache .mp3 named by a uuid and
     * uploads it to audioUrl. Only the emission with percent ≥ 1 passes, so the success callback
     * runs once, on the main thread. If trimming fails, the track is reported and dropped from
     * uploadList so it is not tried again, and the stream still emits once to keep the buffer
     * count.
     */
    private class MusicTrimUploadFunction(private val parent: MusicUploadFunction, private val info: UploadLocalMusicInfo) : Function<UploadLocalMusicInfo, Observable<Unit>> {
        override fun apply(info: UploadLocalMusicInfo): Observable<Unit> {
            val musicPath = FileUtils.getCacheDir().absolutePath + "/music/" + CryptoUtils.generateUuid() + ".mp3"
            val extracted = AudioKit.extractAudio(info._filePath.orEmpty(), musicPath, info.trimIn.toInt(), info.trimOut.toInt())
            AppLog.infoTagged("devuser", "截取文件的路径：$musicPath")
            AppLog.infoTagged("devuser", "七牛文件路径：" + this.info.audioUrl)
            if (extracted) {
                return ImageUploader.uploadImage(this.info.audioUrl, File(musicPath))
                        .filter(Predicate<UploadInfo> { it.percent >= 1.0 })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(MusicUploadSuccess(this@MusicTrimUploadFunction, musicPath))
                        .doOnError(MusicUploadError(this@MusicTrimUploadFunction))
                        .map(Function<UploadInfo, Unit> { })
                        .onErrorReturn(MusicUploadRecovery(this@MusicTrimUploadFunction))
            }
            AppLog.infoTagged("devuser", "本地音乐文件截取失败,歌曲名称：${this.info.name}")
            CrashReport.postCatchedException(RuntimeException("本地音乐文件截取失败,歌曲名称：${this.info.name}"))
            return Observable.just(Unit)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        parent.array.remove(this.info)
                        parent.taskData.uploadList = parent.array
                        currentInfo?.let { VideoTaskDataProperty.setVideoTaskData(it, parent.taskData) }
                    }
        }


        /**
         * Removes the finished track from the working list, stores the shorter uploadList,
         * advances the bar one step and deletes the trimmed cache file.
         */
        private class MusicUploadSuccess(private val parent: MusicTrimUploadFunction, private val musicPath: String) : Consumer<UploadInfo> {
            override fun accept(t: UploadInfo) {
                parent.parent.array.remove(parent.info)
                parent.parent.taskData.uploadList = parent.parent.array
                currentInfo?.let { VideoTaskDataProperty.setVideoTaskData(it, parent.parent.taskData) }

                updateProgress(parent.parent.taskData)

                val file = File(musicPath)
                if (file.exists()) {
                    file.delete()
                }
                AppLog.infoTagged("devuser", "本地音乐文件上传成功,歌曲名称：${parent.info.name}")
            }
        }

        private class MusicUploadError(private val parent: MusicTrimUploadFunction) : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                AppLog.errorTagged("devuser", "本地音乐文件上传失败,歌曲名称：${parent.info.name}::${e.message}")
            }
        }

        /**
         * A CodedError with code 614 counts as done: the track is dropped as on success, but the
         * bar does not move. Any other error is rethrown and fails the whole publish.
         */
        private class MusicUploadRecovery(private val parent: MusicTrimUploadFunction) : Function<Throwable, Unit> {
            override fun apply(t: Throwable): Unit {
                when {
                    t is CodedError && t.code == 614 -> {
                        parent.parent.array.remove(parent.info)
                        parent.parent.taskData.uploadList = parent.parent.array
                        currentInfo?.let { VideoTaskDataProperty.setVideoTaskData(it, parent.parent.taskData) }
                    }
                    else -> {
                        throw t
                    }
                }
            }
        }
    }

    private class VoiceUploadFunction(private val context: PublishShortVideoService, private val array: MutableList<VoiceDataInfo>, private val taskData: ShortVideoTaskData) : Function<VoiceDataInfo, Observable<Unit>> {

        override fun apply(info: VoiceDataInfo): Observable<Unit> {
            // A voice is uploaded only if its path is set, the file exists and it is not in the
            // template cache. A missing file outside the template cache is reported and dropped
            // from voiceList. A template-cache file is neither uploaded nor dropped. Both skip
            // paths emit one Unit so the buffer count still matches.
            if (info._filePath.orEmpty().isNotEmpty() && File(info._filePath.orEmpty()).exists() && !TemplateCacheHelper.isInTemplateCache(info._filePath.orEmpty())) {
                return ImageUploader.uploadImage(info.audioUrl, File(info._filePath.orEmpty()))
                        .filter(Predicate<UploadInfo> { it.percent >= 1.0 })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(VoiceUploadSuccess(this@VoiceUploadFunction, info))
                        .doOnError(VoiceUploadError(info))
                        .map(Function<UploadInfo, Unit> { })
                        .onErrorReturn(VoiceUploadRecovery(this@VoiceUploadFunction, info))
            } else {
                if (!TemplateCacheHelper.isInTemplateCache(info._filePath.orEmpty())) {
                    CrashReport.postCatchedException(RuntimeException("合成的语音文件丢失了！"))

                    array.remove(info)
                    taskData.voiceList = array
                    currentInfo?.let {
                        VideoTaskDataProperty.setVideoTaskData(it, taskData)
                    }
                }
            }

            return Observable.just(Unit)
        }

        /**
         * Deletes the local voice file after upload. Template-cache files never reach this
         * callback, so they are kept.
         */
        private class VoiceUploadSuccess(private val parent: VoiceUploadFunction, private val info: VoiceDataInfo) : Consumer<UploadInfo> {
            override fun accept(t: UploadInfo) {
                parent.array.remove(info)
                parent.taskData.voiceList = parent.array
                currentInfo?.let {
                    VideoTaskDataProperty.setVideoTaskData(it, parent.taskData)
                }

                updateProgress(parent.taskData)

                val file = File(info._filePath.orEmpty())
                if (file.exists()) {
                    file.delete()
                }
                AppLog.infoTagged("devuser", "语音上传成功：" + info._name)
            }
        }

        private class VoiceUploadError(private val info: VoiceDataInfo) : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                AppLog.errorTagged("devuser", "语音上传失败：" + info._name + ":" + e.message)
            }
        }

        /**
         * Same 614 rule as for music: the voice is dropped without moving the bar, and other
         * errors propagate.
         */
        private class VoiceUploadRecovery(private val parent: VoiceUploadFunction, private val info: VoiceDataInfo) : Function<Throwable, Unit> {
            override fun apply(t: Throwable): Unit {
                if (t is CodedError && t.code == 614) {
                    parent.array.remove(info)
                    parent.taskData.voiceList = parent.array
                    currentInfo?.let {
                        VideoTaskDataProperty.setVideoTaskData(it, parent.taskData)
                    }
                } else {
                    throw t
                }
            }
        }
    }

    private class CafUploadFunction(private val context: PublishShortVideoService, private val array: MutableList<StickerCaf>, private val taskData: ShortVideoTaskData) : Function<StickerCaf, Observable<Unit>> {

        override fun apply(caf: StickerCaf): Observable<Unit> {
            // Same rule as for voices: only an existing file outside the template cache is
            // uploaded. A missing one is reported and dropped, a template one passes unchanged,
            // and each path emits exactly one Unit.
            if (caf.filePath.isNotEmpty() && File(caf.filePath).exists() && !TemplateCacheHelper.isInTemplateCache(caf.filePath)) {
                return ImageUploader.uploadImage(caf.qiniuPath, File(caf.filePath))
                        .filter(Predicate<UploadInfo> { it.percent >= 1.0 })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(CafUploadSuccess(this@CafUploadFunction, caf))
                        .doOnError(CafUploadError(caf))
                        .map(Function<UploadInfo, Unit> { })
                        .onErrorReturn(CafUploadRecovery(this@CafUploadFunction, caf))
            } else {
                if (!TemplateCacheHelper.isInTemplateCache(caf.filePath)) {
                    CrashReport.postCatchedException(RuntimeException("合成的caf文件丢失了！"))

                    array.remove(caf)
                    taskData.stickerList = array
                    currentInfo?.let {
                        VideoTaskDataProperty.setVideoTaskData(it, taskData)
                    }
                    return Observable.just(Unit)
                }
            }

            return Observable.just(Unit)
        }


        /**
         * Removes the sticker, stores the shorter stickerList, advances the bar and deletes the
         * uploaded local file.
         */
        private class CafUploadSuccess(private val parent: CafUploadFunction, private val caf: StickerCaf) : Consumer<UploadInfo> {
            override fun accept(t: UploadInfo) {
                parent.array.remove(caf)
                parent.taskData.stickerList = parent.array
                currentInfo?.let {
                    VideoTaskDataProperty.setVideoTaskData(it, parent.taskData)
                }

                updateProgress(parent.taskData)

                val file = File(caf.filePath)
                if (file.exists()) {
                    file.delete()
                }
                AppLog.infoTagged("devuser", "caf上传成功：" + caf.resourceName)
            }
        }

        private class CafUploadError(private val caf: StickerCaf) : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                AppLog.errorTagged("devuser", "caf上传失败：" + caf.resourceName + ":" + e.message)
            }
        }

        /**
         * Code 614 drops the sticker without progress; any other error fails the publish.
         */
        private class CafUploadRecovery(private val parent: CafUploadFunction, private val caf: StickerCaf) : Function<Throwable, Unit> {
            override fun apply(t: Throwable): Unit {
                if (t is CodedError && t.code == 614) {
                    parent.array.remove(caf)
                    parent.taskData.stickerList = parent.array
                    currentInfo?.let {
                        VideoTaskDataProperty.setVideoTaskData(it, parent.taskData)
                    }
                } else {
                    throw t
                }
            }
        }
    }

    /**
     * Starts all three attachment groups together, and zip waits until each has emitted its list.
     * The values are only cast to lists, and PublishUploadFunction ignores the Triple. Only source
     * 2 has an extra file, resolved from shortVideoJsonPath under the server directory; other
     * sources pass an empty path and no file.
     */
    private class CafUploadAll(private val context:PublishShortVideoService, private val taskData: ShortVideoTaskData) : Function<Any, Observable<Any>> {
        override fun apply(t: Any): Observable<Any> {
            var tssFilePath = ""
            val tssFile = when (taskData.source) {
                2 -> {
                    tssFilePath = taskData.shortVideoJsonPath ?: ""
                    File(FileUtils.getServerDir(), tssFilePath)
                }
                else -> null
            }

            return Observable.zip(
                    uploadCafStickers(context, taskData.stickerList, taskData),
                    uploadLocalMusics(context, taskData.uploadList, taskData),
                    uploadVoices(context, taskData.voiceList, taskData),
                    Function3<Any, Any, Any, Any> { v1, v2, v3 ->
                        Triple(v1 as List<*>, v2 as List<*>, v3 as List<*>)
                    }
            )
                    .flatMap(PublishUploadFunction(context, tssFilePath, tssFile, taskData), Integer.MAX_VALUE)
        }
    }

    /**
     * Runs after every attachment has finished. It checks the task, uploads the cover and the
     * video, hands the results to UploadTransformer and PublishVideoFunction, then filters and
     * maps each (progress, item) pair into the updated task.
     */
    private class PublishUploadFunction(private val context:PublishShortVideoService, private val tssFilePath: String, private val tssFile: File?, private val taskData: ShortVideoTaskData) : Function<Any, Observable<Any>> {
        override fun apply(ok: Any): Observable<Any> {
            val shortVideoRepository = RepositoryFactory.getTagRepository()

            return buildSource(
                    context,
                    tssFilePath,
                    tssFile,
                    taskData,
                    shortVideoRepository
            )
                    .filter(PublishResultFilter(context, taskData))
                    .map(PublishResultMapper(taskData))
        }

        private fun buildSource(context:PublishShortVideoService, tssFilePath: String, tssFile: File?, taskData: ShortVideoTaskData, shortVideoRepository: ShortVideoRepository): Observable<Any> {
            // Category, subcategory and at least one tag are required unless the task comes from a
            // template. Each failed check returns an error stream before anything uploads, and
            // onStartCommand turns that error into a failed task.
            if (!taskData.fromTemplate
                    && (taskData.firstCategory == null || taskData.secondCategory == null || taskData.tags.isNullOrEmpty())) {
                return Observable.error<Any>(ResourceException("必须选中标签才可以发布"))
            }

            val videoInfo = taskData.videoInfo
            if (videoInfo == null || !FileHelper.exists(videoInfo.videoFile)) {
                return Observable.error<Any>(ResourceException("找不到视频文件"))
            }
            if (videoInfo.videoQiniuPath.isNullOrEmpty()) {
                return Observable.error<Any>(ResourceException("找不到视频文件"))
            }
            if (!FileHelper.exists(videoInfo.coverImageFile)) {
                return Observable.error<Any>(ResourceException("找不到视频封面图"))
            }
            if (videoInfo.coverImageQiniuPath.isNullOrEmpty()) {
                return Observable.error<Any>(ResourceException("找不到视频封面图"))
            }

            // Each holder is passed both to an upload's consumer and to PublishVideoFunction, so
            // all of them share the same value across callbacks.
            val coverProgress = Ref.DoubleRef().apply { element = 0.0 }
            val videoProgress = Ref.DoubleRef().apply { element = 0.0 }
            val jsonProgress = Ref.DoubleRef().apply { element = 0.0 }

            // The cover and video uploads run at the same time; merge interleaves their emissions
            // before the transformer sees them.
            return Observable.merge(
                    ImageUploadManager.uploadForced(
                            videoInfo.coverImageQiniuPath ?: "",
                            videoInfo.coverImageFile,
                            UploadConfig.fromGlobalSettings(),
                            true
                    ).doOnNext(ShortVideoRepository.QiniuProgressConsumer(coverProgress)),
                    ImageUploader.uploadImage(videoInfo.videoQiniuPath, videoInfo.videoFile)
                            .doOnNext(ShortVideoRepository.QiniuUploadResultConsumer(videoProgress))
            )
                    .compose(ShortVideoRepository.UploadTransformer(tssFile, tssFilePath, jsonProgress))
                    .flatMap(ShortVideoRepository.PublishVideoFunction(
                            shortVideoRepository,
                            coverProgress,
                            videoProgress,
                            jsonProgress,
                            taskData.content,
                            taskData.source,
                            videoInfo,
                            tssFilePath,
                            taskData.transitionIds,
                            taskData.voiceIds,
                            taskData.specialEffectIds,
                            taskData.isSyncLemon,
                            taskData.firstCategory,
                            taskData.secondCategory,
                            taskData.tags,
                            taskData.templateId
                    ).let { publish -> Function<UploadInfo, ObservableSource<Any>> { publish.apply(it) as ObservableSource<Any> } }, Integer.MAX_VALUE)

        }

        /**
         * Expects each item to be a (progress, item) Pair. An account switch throws
         * UploadException, which the service handles as a cancel. Example with current progress
         * 0.4: 0.35 is dropped and 0.45 passes.
         */
        private class PublishResultFilter(private val context:Context, private val taskData: ShortVideoTaskData) : Predicate<Any> {
            override fun test(o: Any): Boolean {
                val progress = o as Pair<*, *>
                if (isUserChanged()) {
                    throw UploadException("账号已切换")
                } else {
                    val value = progress.first as Number
                    // 进度为0.0或1.0时直接放行，其余只放行大于当前进度的值
                    return when {
                        value.toDouble() == 0.0 || value.toDouble() == 1.0 -> true
                        value.toDouble() > taskData.currentProgress -> true
                        else -> false
                    }
                }
            }
        }

        /**
         * Changes and returns the same task object the service holds, so the subscriber's
         * currentTask sees the new progress, status and video id. Status 2 needs an exact match
         * with totalProgress. Each step overwrites videoId, with an empty string when the pair
         * carries no item.
         */
        private class PublishResultMapper(private val taskData: ShortVideoTaskData) : Function<Any, Any> {
            override fun apply(v: Any): Any {
                val pair = v as Pair<*, *>
                taskData.currentProgress = (pair.first as Number).toDouble()
                if (taskData.currentProgress == taskData.totalProgress) {
                    taskData.status = 2
                }
                taskData.videoId = (pair.second as ShortVideoItemVal?)?.videoId ?: ""
                return taskData
            }
        }
    }
}
