/*
 * Uploads local audio and sticker files in the background, and keeps a database record of each
 * pending upload so that a later start can retry it. A start intent either carries the from_retry
 * flag, which replays every record in the DAO, or carries up to three serialized lists (local
 * music, voice clips, stickers). Each list becomes its own Rx chain on the io scheduler. Each file
 * is recorded before its upload begins, and both the record and the local file are removed once
 * progress reaches 1. The activeUploads counter is shared by all chains through tracked(), and the
 * service stops itself when the counter returns to 0.
 */
package com.evneren.gugu.modules.short_video.publish.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.evneren.gugu.data.component.qiniu.ImageUploader
import com.evneren.gugu.data.component.qiniu.UploadInfo
import com.evneren.gugu.data.local.db.DB
import com.evneren.gugu.data.local.db.LocalFileUploadDao
import com.evneren.gugu.data.model.short_video.LocalFileUpload
import com.evneren.gugu.data.model.short_video.editor.StickerCaf
import com.evneren.gugu.data.model.short_video.editor.UploadLocalMusicInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.data.preference.AudioKit
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.modules.short_video.editor.template.TemplateCacheHelper
import com.evneren.lib.base.AppLog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

class UploadLocalMusicService : Service() {
    /**
     * Lazily created on first access, which happens on io threads inside the chains rather than on
     * the main thread.
     */
    private val uploadDao: LocalFileUploadDao by lazy { DB.getDatabase(this).groupDao }
    /**
     * Only read inside onStartCommand, and reset right after it is checked, so it carries nothing
     * between starts.
     */
    private var isRetry = false
    /**
     * Counts chains that have been built but have not yet terminated. Whichever decrement brings
     * it to 0 calls stopSelf, so the service outlives every running chain.
     */
    private val activeUploads = AtomicInteger(0)

    /**
     * Counts the chain when it is built, not when it is subscribed, and decrements in doFinally,
     * which runs on completion, error or disposal. Example: a start with music and voice lists
     * moves the counter 1 (guard) → 2 → 3; each chain's end subtracts one, and the guard released
     * at the end of onStartCommand subtracts the last.
     */
    private fun <T> Observable<T>.tracked(): Observable<T> {
        activeUploads.incrementAndGet()
        return doFinally { if (activeUploads.decrementAndGet() == 0) stopSelf() }
    }

    /**
     * Only started, never bound.
     */
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Each call starts new chains without cancelling earlier ones, so overlapping starts share one
     * counter. Every path returns START_NOT_STICKY, so pending records are resumed only by a later
     * start that sets from_retry.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent counts as a normal start; it then finds no lists and stops.
        isRetry = intent?.getBooleanExtra("from_retry", false) == true

        if (isRetry) {
            isRetry = false
            // Upload again every file still recorded in the database
            Observable.just(0)
                .observeOn(Schedulers.io())
                .flatMap(Function<Int, ObservableSource<UploadInfo>> {
                    // Runs on an io thread because of the observeOn above, which keeps the DAO
                    // query off the calling thread.
                    val list = uploadDao.getAll()
                    // With no records, the chain completes empty and tracked() releases its count.
                    if (list.isEmpty()) {
                        return@Function Observable.empty()
                    }
                    AppLog.infoTagged("jdoe", "retry upload,size:" + list.size)
                    // All records upload concurrently (maxConcurrency Int.MAX_VALUE). One failing
                    // record does not stop the others, because each inner chain ends in
                    // onErrorResumeNext.
                    Observable.fromIterable(list)
                        .observeOn(Schedulers.io())
                        .flatMap(Function<LocalFileUpload, ObservableSource<UploadInfo>> { upload ->
                            val localFile = File(upload.filePath.orEmpty())
                            // A missing or zero-length file cannot be uploaded, so its record is
                            // dropped, which keeps it out of later retries.
                            if (!localFile.exists() || localFile.length() <= 0L) {
                                uploadDao.deleteById(upload.qiniuPath.orEmpty())
                                return@Function Observable.empty()
                            }
                            // Only the final progress event (percent >= 1) passes the filter, so
                            // the cleanup below runs once per finished upload. The record is
                            // deleted by the path carried in the emitted UploadInfo.
                            ImageUploader.uploadImage(upload.qiniuPath, File(upload.filePath.orEmpty()))
                                .filter(Predicate<UploadInfo> { uploadInfo -> uploadInfo.percent >= 1 })
                                .observeOn(Schedulers.io())
                                .doOnNext(Consumer<UploadInfo> { uploadInfo ->
                                    uploadDao.deleteById(uploadInfo.qiniuPath)
                                    // Deletes the path stored in the record. For music, that is
                                    // the trimmed copy, not the source file.
                                    val t_file = File(upload.filePath.orEmpty())
                                    if (t_file.exists()) {
                                        t_file.delete()
                                    }
                                    AppLog.infoTagged("jdoe", "upload local file success name:" + uploadInfo.qiniuPath)

                                }).doOnError(Consumer<Throwable> { t ->
                                    AppLog.errorTagged("jdoe", "upload local file fail name:" + upload.qiniuPath + "：:" + t.message)
                                }).onErrorResumeNext(Observable.empty<UploadInfo>())
                        }, Int.MAX_VALUE)
                        .onErrorResumeNext(Observable.empty<UploadInfo>())
                }, Int.MAX_VALUE)
                .tracked().subscribe()
        } else {
            // A missing extra, or one that is not a List, gives null for that list.
            val uploadList = intent?.getSerializableExtra("upload_list") as? List<UploadLocalMusicInfo>
            val voiceList = intent?.getSerializableExtra("voice_list") as? List<VoiceDataInfo>
            val sticker_caf_list = intent?.getSerializableExtra("sticker_list") as? List<StickerCaf>

            // Without any list there is nothing to upload. Otherwise the service stops once
            // its uploads finish.
            if (uploadList == null && voiceList == null && sticker_caf_list == null) {
                stopSelf()
                return Service.START_NOT_STICKY
            }
            // Held while the lists below start, so one that ends at once cannot stop the service
            // before the next one is counted.
            activeUploads.incrementAndGet()

            // Only entries flagged _isLocalMusic are handled. Each one is cut to trimIn..trimOut
            // into a new mp3 under the cache dir, named by time plus a random UUID so that
            // concurrent songs never collide, and that copy is what gets uploaded.
            if (!uploadList.isNullOrEmpty()) {
                Observable.fromIterable(uploadList!!)
                    .filter(Predicate<UploadLocalMusicInfo> { uploadMusicBean -> uploadMusicBean._isLocalMusic })
                    .observeOn(Schedulers.io())
                    .flatMap(Function<UploadLocalMusicInfo, ObservableSource<UploadInfo>> { info ->
                        Observable.just(info).observeOn(Schedulers.io()).flatMap(Function<UploadLocalMusicInfo, ObservableSource<UploadInfo>> { info ->
                            val saveDirPath = FileUtils.getCacheDir().absolutePath + "/music/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".mp3"
                            // A false result skips both the record and the upload for this song;
                            // only the log line below is written.
                            val result = AudioKit.extractAudio(info._filePath.orEmpty(), saveDirPath, info.trimIn.toInt(), info.trimOut.toInt())
                            AppLog.infoTagged("jdoe", "截取文件的路径：" + saveDirPath)
                            AppLog.infoTagged("jdoe", "七牛文件路径：" + info.audioUrl)
                            if (result) {
                                // Inserted before the upload starts, so an interrupted upload
                                // remains for the retry path. The record stores saveDirPath,
                                // not the source path.
                                uploadDao.insert(LocalFileUpload(filePath = saveDirPath, qiniuPath = info.audioUrl))
                                // Uploads to the song's audioUrl. On completion, the record keyed
                                // by that same URL and the trimmed copy are removed, while the
                                // source file stays.
                                ImageUploader.uploadImage(info.audioUrl, File(saveDirPath))
                                    .filter(Predicate<UploadInfo> { uploadInfo -> uploadInfo.percent >= 1 })
                                    .observeOn(Schedulers.io())
                                    .doOnNext(Consumer<UploadInfo> {
                                        uploadDao.deleteById(info.audioUrl.orEmpty())
                                        val t_file = File(saveDirPath)
                                        if (t_file.exists()) {
                                            t_file.delete()
                                        }
                                        AppLog.infoTagged("jdoe", "本地音乐文件上传成功,歌曲名称：" + info.name)
                                    })
                                    .doOnError(Consumer<Throwable> { t ->
                                        AppLog.errorTagged("jdoe", "本地音乐文件上传失败,歌曲名称：" + info.name + "::" + t.message)
                                    })
                                    .onErrorResumeNext(Observable.empty<UploadInfo>())
                            } else {
                                AppLog.infoTagged("jdoe", "本地音乐文件截取失败,歌曲名称：" + info.name)
                                Observable.empty<UploadInfo>()
                            }
                        }, Int.MAX_VALUE).onErrorResumeNext(Observable.empty<UploadInfo>())
                    }, Int.MAX_VALUE)
                    .tracked().subscribe()
            }

            // Voice clips are uploaded from their own path without a copy, so the clip file itself
            // is deleted after a successful upload. Entries with an empty path, a missing file, or
            // a path inside the template cache are skipped.
            if (!voiceList.isNullOrEmpty()) {
                Observable.fromIterable(voiceList!!)
                    .observeOn(Schedulers.io())
                    .flatMap(Function<VoiceDataInfo, ObservableSource<UploadInfo>> { info ->
                        if (info._filePath.orEmpty().isNotEmpty() && File(info._filePath.orEmpty()).exists() && !TemplateCacheHelper.isInTemplateCache(info._filePath.orEmpty())) {
                            // Recorded before the upload so that an interrupted upload is picked
                            // up by the retry path.
                            uploadDao.insert(LocalFileUpload(filePath = info._filePath.orEmpty(), qiniuPath = info.audioUrl))
                            ImageUploader.uploadImage(info.audioUrl, File(info._filePath.orEmpty()))
                                .filter(Predicate<UploadInfo> { uploadInfo -> uploadInfo.percent >= 1 })
                                .observeOn(Schedulers.io())
                                .doOnNext(Consumer<UploadInfo> {
                                    uploadDao.deleteById(info.audioUrl.orEmpty())
                                    val t_file = File(info._filePath.orEmpty())
                                    if (t_file.exists()) {
                                        t_file.delete()
                                    }
                                    AppLog.infoTagged("jdoe", "语音上传成功：" + info._name)
                                })
                                .doOnError(Consumer<Throwable> { t ->
                                    AppLog.errorTagged("jdoe", "语音上传失败：" + info._name + ":" + t.message)
                                })
                                .onErrorResumeNext(Observable.empty<UploadInfo>())
                        } else {
                            Observable.empty()
                        }
                    }, Int.MAX_VALUE)
                    .tracked().subscribe()
            }

            if (!sticker_caf_list.isNullOrEmpty()) {
                // Duplicate stickers are uploaded only once
                val caf_set = HashSet<StickerCaf>()
                sticker_caf_list?.forEach {
                    caf_set.add(it)
                }
                Observable.fromIterable(caf_set)
                    .observeOn(Schedulers.io())
                    .flatMap(Function<StickerCaf, ObservableSource<UploadInfo>> { info ->
                        if (info.filePath.isNotEmpty() && File(info.filePath).exists() && !TemplateCacheHelper.isInTemplateCache(info.filePath)) {
                            // Uses the same skip rules as voice clips. The record is keyed by
                            // qiniuPath, and the sticker file itself is deleted once its upload
                            // finishes.
                            uploadDao.insert(LocalFileUpload(filePath = info.filePath, qiniuPath = info.qiniuPath))
                            ImageUploader.uploadImage(info.qiniuPath, File(info.filePath))
                                .filter(Predicate<UploadInfo> { uploadInfo -> uploadInfo.percent >= 1 })
                                .observeOn(Schedulers.io())
                                .doOnNext(Consumer<UploadInfo> {
                                    uploadDao.deleteById(info.qiniuPath)
                                    val t_file = File(info.filePath)
                                    if (t_file.exists()) {
                                        t_file.delete()
                                    }
                                    AppLog.infoTagged("jdoe", "caf上传成功：" + info.resourceName)
                                })
                                .doOnError(Consumer<Throwable> { t ->
                                    AppLog.errorTagged("jdoe", "caf上传失败：" + info.resourceName + ":" + t.message)
                                })
                                .onErrorResumeNext(Observable.empty<UploadInfo>())
                        } else {
                            Observable.empty()
                        }
                    }, Int.MAX_VALUE)
                    .tracked().subscribe()
            }
            // Releases the guard taken above. If no chain was started, for example when every list
            // is present but empty, this brings the count to 0 and the service stops here.
            if (activeUploads.decrementAndGet() == 0) stopSelf()
        }
        return Service.START_NOT_STICKY
    }

    companion object
}
