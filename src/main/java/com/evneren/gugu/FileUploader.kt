/*
 * Uploads a file under a storage key and skips the upload when a remote copy with the same digest
 * and size already exists. uploadFile first checks the remote file info, then fetches a token and
 * calls QiniuUploadUtils.upload. On coded error 3 it clears the shared repository's token, key and
 * domain, then calls itself again with one fewer retry. The repository and its API are built once,
 * when the object is first used.
 */
package com.evneren.gugu


import android.text.TextUtils
import com.evneren.gugu.data.component.qiniu.CodedError
import com.evneren.gugu.data.component.qiniu.QiniuUploadUtils
import com.evneren.gugu.data.component.qiniu.UploadInfo
import com.evneren.gugu.data.component.qiniu.model.UploaderApi
import com.evneren.gugu.data.model.download.DownloadFileInfo
import com.evneren.gugu.data.repository.UploaderRepository
import com.evneren.lib.base.codec.Base64Utils
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.FileUtils
import com.evneren.lib.data.DataConfig
import com.evneren.lib.data.response.ApiService
import io.reactivex.functions.Function
import io.reactivex.Observable
import java.io.File

/**
 *
 * 上传文件管理
 * */
object FileUploader {
    private val debugEnabled = AppContext.isDebuggable()
    private var uploaderApi: UploaderApi = DataConfig.store.get(
            UploaderApi::class.java)
    private var uploaderRepository: UploaderRepository =
            UploaderRepository(
                    uploaderApi)

    @JvmStatic
    fun getUploaderRepository(): UploaderRepository {
        return uploaderRepository
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

    /**
     * 上传文件，服务器上已存在相同文件时不再上传
     * @param tokenObservable token获取
     * @param key 存储 key
     * @param sourceFile 待上传文件
     * @param hash 服务器现有文件地址，用于比对 hash 与文件大小，为空时直接上传
     * @param retryCount 上传失败（错误码 3）时的重试次数
     * */
    @SuppressWarnings("WeakerAccess")
    @JvmStatic
    fun uploadFile(tokenObservable: Observable<String>, key: String, sourceFile: File, hash: String?, retryCount: Int): Observable<UploadInfo> {
        // Only a non-null hash triggers the check. The query is joined with "?", or with "|" when
        // the address already has a "?", so "a.png" becomes "a.png?qhash/md5" and "a.png?v=1"
        // becomes "a.png?v=1|qhash/md5".
        val checkHost: Observable<Boolean> = if (hash != null) {
            uploaderRepository.api.getFileInfo(
                    if (hash.contains("?")) "$hash|qhash/md5" else "$hash?qhash/md5")
                    .compose(ApiService.process<DownloadFileInfo>())
                    .map(Function { fileInfo: DownloadFileInfo ->
                        val clientHash = Base64Utils.fileDigest(
                                sourceFile)
                        val fileSize = FileUtils.length(sourceFile)
                        // Both the digest and the byte length must match. Any lookup error counts
                        // as no match, so the file is uploaded.
                        TextUtils.equals(clientHash, fileInfo.hash) && fileSize == fileInfo.fileSize
                    })
                    .onErrorReturnItem(false)
        } else Observable.just(false)
        return checkHost.flatMap(
                Function { isExit: Boolean ->
                    if (isExit) return@Function Observable.just(
                            UploadInfo(
                                    sourceFile, key, 1.0))
                    // Every token emitted starts a separate upload of the same file.
                    val getToken = tokenObservable.flatMap(
                            Function { token: String -> QiniuUploadUtils.upload(key, sourceFile, token) }, Int.MAX_VALUE)
                    getToken
                            .onErrorResumeNext(Function<Throwable, Observable<out UploadInfo>> { e: Throwable ->
                                if (e is CodedError && retryCount > 0) {
                                    if (e.code == 3) {
                                        if (isDebugEnabled()) AppLog.logFormatted(4, "FileUploadManager.doUploadProgress() error, will retry. retryCount: $retryCount reason: " + e.message)
                                        // 清除上传仓库的缓存后重试
                                        val repository = getUploaderRepository()
                                        repository.token = null
                                        repository.key = null
                                        repository.domain = null
                                        // The retry reruns the whole call, including the hash
                                        // check and the token fetch, so with retryCount 2 the file
                                        // is tried up to three times. Other errors, and code 3
                                        // when no retries are left, pass through unchanged.
                                        return@Function uploadFile(tokenObservable, key, sourceFile, hash, retryCount - 1)
                                    }
                                }
                                return@Function Observable.error(e)
                            })
                }, Int.MAX_VALUE)
    }
}
