/*
 * Uploads one file to Qiniu cloud storage and reports it as an RxJava Observable of UploadInfo
 * progress events. A single UploadManager is built lazily under a lock and shared by all uploads.
 * When the user settings hold an upload host, that manager uses a fixed zone. upload checks the
 * file first and returns an error Observable without any network work; otherwise each subscription
 * calls put, and the SDK's progress and completion callbacks become onNext, onComplete or onError
 * with a CodedError. Disposing the subscription stops the upload through the cancellation signal,
 * which reads emitter.isDisposed.
 */
package com.evneren.gugu.data.component.qiniu

import com.evneren.gugu.FileUploader
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.FileUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import io.reactivex.Observable
import java.io.File

object QiniuUploadUtils {

    /**
     * Volatile so that the unlocked null check in ensureUploadManager sees a manager published by
     * another thread.
     */
    @Volatile
    private var uploadManager: UploadManager? = null

    @JvmStatic
    fun getUploadManager(): UploadManager? = ensureUploadManager()

    private fun ensureUploadManager(): UploadManager? {
        if (uploadManager == null) {
            synchronized(QiniuUploadUtils::class.java) {
                // Checked again inside the lock so that two threads which both saw null build only
                // one manager; the first thread to enter wins.
                if (uploadManager == null) {
                    // The upload host setting (host:port) fixes the zone; empty leaves the SDK's own.
                    val host = UserSettings.getSettings().getString("qiniu_upload_url", "", "qiniu_upload_url")
                    uploadManager = if (host.isNullOrEmpty()) UploadManager()
                    else UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(host))).build())
                }
            }
        }
        return uploadManager
    }

    @JvmStatic
    fun upload(qiniuPath: String, file: File?, token: String): Observable<UploadInfo> {
        // Bad input fails eagerly: the subscriber gets the error as soon as it subscribes, and no
        // upload starts.
        if (file == null) {
            if (FileUploader.isDebugEnabled()) {
                AppLog.logFormatted(4, "QiniuUploadUtils.upload() error. reason: upload data is NULL")
            }
            return Observable.error<UploadInfo>(IllegalArgumentException("upload data is NULL"))
        }

        if (!FileUtils.isValidFile(file)) {
            if (FileUploader.isDebugEnabled()) {
                AppLog.logFormatted(4, "QiniuUploadUtils.upload() error. reason: invalid file")
            }
            return Observable.error<UploadInfo>(CodedError(5, "文件不存在: $file"))
        }

        // The body runs once per subscription, so subscribing twice starts two uploads of the same
        // file.
        return Observable.create<UploadInfo> { emitter ->

            val options = UploadOptions(null, null, true, UpProgressHandler { key, percent ->
                if (emitter.isDisposed)
                    return@UpProgressHandler

                // The SDK's 0.0 and 1.0 reports are dropped. The completion handler emits 1.0
                // after success, so subscribers see it exactly once, just before onComplete.
                if (percent == 0.0 || percent == 1.0)
                    return@UpProgressHandler

                if (FileUploader.isDebugEnabled()) {
                    AppLog.logFormatted(4, "QiniuUploadUtils.upload() progress, qiniuPath: $key percent: $percent")
                }
                emitter.onNext(UploadInfo(file, key, percent))

            }, UpCancellationSignal { emitter.isDisposed })

            // The checks run in this order: success, retryable or 401, cancelled, status -3, then
            // anything else. Only the first match emits, so a result that is both retryable and
            // cancelled yields code 3, not 4.
            val handler = UpCompletionHandler { key, info, _ ->
                if (emitter.isDisposed)
                    return@UpCompletionHandler

                if (info.isOK) {
                    if (FileUploader.isDebugEnabled()) {
                        AppLog.logFormatted(4, "QiniuUploadUtils.upload() success, qiniuPath: $key percent: 1.0")
                    }
                    emitter.onNext(UploadInfo(file, key, 1.0))
                    emitter.onComplete()
                    return@UpCompletionHandler
                }

                if (info.needRetry() || info.statusCode == 401) {
                    if (FileUploader.isDebugEnabled()) {
                        AppLog.warn("QiniuUploadUtils.upload() failed, qiniuPath: $key reason: AUTH_FAILED")
                        AppLog.warn("QiniuUploadUtils.upload() failed, detail: $info")
                    }
                    emitter.onError(CodedError(3, "上传失败，请重试"))
                    return@UpCompletionHandler
                }

                if (info.isCancelled) {
                    emitter.onError(
                        CodedError(
                            4,
                            "上传已取消"
                        )
                    )
                    return@UpCompletionHandler
                }

                if (FileUploader.isDebugEnabled()) {
                    AppLog.warn("QiniuUploadUtils.upload() failed, qiniuPath: $key reason: statusCode=${info.statusCode}")
                }

                // Status -3 yields code 5, the same code the invalid-file check uses; any other
                // unmatched status yields -1.
                if (info.statusCode == -3) {
                    emitter.onError(
                        CodedError(
                            5,
                            "上传失败"
                        )
                    )
                    return@UpCompletionHandler
                }

                emitter.onError(
                    CodedError(
                        -1,
                        "上传失败"
                    )
                )
            }

            if (FileUploader.isDebugEnabled()) {
                AppLog.logFormatted(
                    4,
                    "QiniuUploadUtils.upload() begin.  file: $file [${file.length() / 1024}KB]  qiniuPath: $qiniuPath"
                )
            }
            // The non-null assertion holds because ensureUploadManager assigns the manager before
            // returning it.
            getUploadManager()!!.put(file, qiniuPath, token, handler, options)
        }
    }
}
