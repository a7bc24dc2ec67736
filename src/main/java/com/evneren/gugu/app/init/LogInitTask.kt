/*
 * Starts the app log bootstrap with the user id and log server, and uploads each log packet it
 * delivers to Qiniu storage. The packet's file groups are flattened into one upload per file, and
 * each upload yields its storage key once it reaches 100%. All the keys are gathered into one
 * list, joined with commas and reported through AppLogFacade.updateAppLogInfo under the packet's
 * actId. After that, RtsManager is initialized, its disk strategy gets a base path and three path
 * lists, and the app-created event is dispatched.
 */
package com.evneren.gugu.app.init

import android.app.Application
import com.evneren.gugu.applog.AppLogBootstrap
import com.evneren.gugu.applog.core.AppLogFacade
import com.evneren.gugu.applog2.LogPacket
import com.evneren.gugu.rts.RtsManager
import com.evneren.gugu.app.startup.InitTask
import com.evneren.gugu.data.component.qiniu.CodedError
import com.evneren.gugu.data.component.qiniu.QiniuUploadUtils
import com.evneren.gugu.data.component.qiniu.UploadInfo
import com.evneren.gugu.data.model.config.Config
import com.evneren.gugu.data.preference.FileUtils as FileUtil
import com.evneren.gugu.data.preference.UserSettings
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.File

class LogInitTask : InitTask {
    override fun initialize(application: Application) {
        AppLogBootstrap.init(application, UserSettings.getUserId(), Config.getLogServer(),
                object : AppLogFacade.Callback<LogPacket> {
                    override fun onResult(logPacket: LogPacket?) {
                        AppLogFacade.info(TAG_APM, "logPacket:$logPacket")
                        // A null packet or a packet with no files only logs a warning, and nothing
                        // is uploaded.
                        val logFiles = logPacket?.logFiles
                        if (logFiles == null || logFiles.isEmpty()) {
                            AppLogFacade.warn(TAG_APM, "没有可以上传的文件...")
                            return
                        }
                        // Each pair's first value becomes a path segment of the key, and its
                        // second value lists the files to upload. flatMap emits keys as uploads
                        // finish, so the final list follows completion order, not file order.
                        Observable.fromIterable(logFiles.toList()).observeOn(Schedulers.io()).flatMap(Function<Pair<String, List<File>>, Observable<String>> { listPair ->
                            Observable.fromIterable(listPair.second).flatMap(Function<File, Observable<String>> { file ->
                                val saveKey = "app/log/${logPacket?.logInfo?.info?.actId}/${listPair.first}/${UserSettings.getUserId()}/android/${file.name}"
                                QiniuUploadUtils.upload(saveKey, file, logPacket!!.token)
                                        .filter(Predicate<UploadInfo> {
                                            AppLogFacade.info(TAG_APM, "uploadProgress: ${it.percent} saveKey:$saveKey")
                                            // Progress events below exactly 1.0 are logged but
                                            // dropped, so a file yields its key only when a
                                            // progress event of 1.0 arrives.
                                            it.percent == 1.0
                                        })
                                        .map(Function<UploadInfo, String> { saveKey })
                                        .onErrorReturn(Function<Throwable, String> { throwable ->
                                            // 614: the file already exists on the server
                                            if (throwable is CodedError && throwable.code == 614) {
                                                AppLogFacade.warn(TAG_APM, "上传文件已存在 :$saveKey  错误:$throwable")
                                                return@Function saveKey
                                            }
                                            // Any other error ends the merged stream, so toList
                                            // emits nothing, updateAppLogInfo is not called, and
                                            // only the failure warning is logged.
                                            throw throwable
                                        })
                            })
                        }).toList().toObservable()
                                .doOnNext(Consumer<List<String>> {
                                    // For example, the keys ["a","b"] become "a,b". The string is
                                    // empty only if no upload produced a key.
                                    val saveKey = it.joinToString(",")
                                    if (saveKey.isNotEmpty()) {
                                        AppLogFacade.info(TAG_APM, "上传完成")
                                        AppLogFacade.updateAppLogInfo("${logPacket?.logInfo?.info?.actId}", saveKey)
                                    }
                                })
                                .subscribe(Consumer<List<String>> { }, Consumer<Throwable> { throwable ->
                                    AppLogFacade.warn(TAG_APM, "上传失败 错误:$throwable")
                                })
                    }
                })
        RtsManager.init(application)
        val diskStrategy = RtsManager.diskManagerRTStrategy
        val appDir = FileUtil.getAppDir()
        // The base path is the parent of the app directory, and every entry in the lists below
        // starts with "/" under that base.
        diskStrategy.basePath = appDir.parentFile
        diskStrategy.expiredFiles = arrayListOf("/cache/im")
        diskStrategy.lowDiskFiles = arrayListOf(
                "/cache/http",
                "/cache/sys_http",
                "/cache/glide",
                "/cache/download",
                "/files/server/resources",
                "/app_crashrecord",
                "/app_webview",
                "/files/local/ads")
        diskStrategy.reservedFiles = arrayListOf("/files/local/asset/Fonts",
                "/files/server",
                "/files/server/app")
        // Dispatched only after the disk strategy's base path and lists are filled in.
        RtsManager.dispatchAppCreated()
    }

    companion object {
        /**
         * Tag for every log line written by the upload callback.
         */
        private const val TAG_APM = "APM::SynergyManager"
    }
}
