/*
 * Turns two kinds of request into result streams. A detail request fetches template detail from
 * the API. A use request reuses a finished local download or downloads the template's json and
 * resource archive, then parses the json, unpacks the archive, points every clip, audio, voice,
 * caption and sticker at a local file and installs licensed asset packages. Callers push requests
 * through `actions` and read results and LoadStatus updates through `streams`; the subjects are
 * PublishSubjects, so anything pushed before a subscriber attaches is lost. Each flow reports
 * Loading, Success or Failure on its own status subject, separate from its data stream.
 */
package com.evneren.gugu.modules.short_video.editor.template

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.local.db.TemplateDao
import com.evneren.gugu.data.model.short_video.TemplateDetail
import com.evneren.gugu.data.model.short_video.TemplateInfo
import com.evneren.gugu.data.model.short_video.TemplateJsonEntry
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipType
import com.evneren.gugu.data.preference.FileUtils as FileUtil
import com.evneren.gugu.data.preference.ZipExtractor
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageInstaller
import com.evneren.gugu.modules.short_video.editor.main.util.AssetPackageType
import com.evneren.gugu.modules.short_video.editor.main.util.ColorParser
import com.evneren.gugu.modules.short_video.editor.voice.VoiceSpeedConverter
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.FileUtils
import com.evneren.lib.data.response.ApiService
import com.meishe.cafconvertor.CafConvertor
import com.meishe.cafconvertor.CafRational
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File

class TemplatePreviewViewModel(private val repository: ShortVideoEditorRepository, private val templateDao: TemplateDao, val context: Context) : RxViewModel(), TemplateDetailContract {

    /**
     * Builds the view model from the shared short-video repository and the template DAO of the
     * draft database, using the context it was given.
     */
    class TemplatePreviewViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            val repository = RepositoryProvider.providerShortVideoEditorRepo()
            val templateDao = DraftDB.getDatabase(context).getTemplateDao()
            return TemplatePreviewViewModel(repository, templateDao,context) as T
        }
    }
    /**
     * Input subjects carry requests from `actions`; status subjects are exposed directly through
     * `streams`.
     */
    private val useTemplateSubject = PublishSubject.create<TemplateInfo>()
    private val useTemplateStatusSubject = PublishSubject.create<LoadStatus>()
    private val templateDetailSubject = PublishSubject.create<TemplateInfo>()
    private val templateDetailStatusSubject = PublishSubject.create<LoadStatus>()
    /**
     * Each detail request switches to the io scheduler and emits Loading first. A failed fetch
     * emits Failure and is swallowed into an empty stream, so one bad request does not end the
     * outer stream.
     */
    private val templateDetailObservable =
        templateDetailSubject.observeOn(Schedulers.io()).flatMap(fun(info: TemplateInfo): ObservableSource<TemplateDetail>? {
            templateDetailStatusSubject.onNext(LoadStatus.Loading())
            // The response's "info" field is parsed as TemplateDetail through TemplateDetailToken
            // before the shared response processing.
            return repository.api.getTplInfo(info.id)
                    .compose(ApiService.extractField("info", TemplateDetailToken()))
                    .compose(ApiService.process())
                    .doOnNext {
                        templateDetailStatusSubject.onNext(
                                LoadStatus.Success())
                    }
                    .doOnError {
                        templateDetailStatusSubject.onNext(
                                LoadStatus.Failure(it))
                        AppLog.error(it.message)
                    }
                    .onErrorResumeNext(Observable.empty())
        }).compose(toObservable())


    /**
     * Two stages: the first makes sure the json and archive are on disk and yields the
     * TemplateInfo; the second parses and prepares it on io. A failure at any point emits Failure
     * and ends that request empty.
     */
    private val useTemplateObservable =
            useTemplateSubject.observeOn(Schedulers.io())
                    .flatMap(fun(info: TemplateInfo): ObservableSource<TemplateInfo>? {
                        useTemplateStatusSubject.onNext(LoadStatus.Loading())
                        //查询本地是否下载此模板
                        val downloadTemplate = templateDao.getTemplate(info.getId())
                        var zipPath = ""
                        var jsonPath = ""
                        downloadTemplate?.apply {
                            if (downloadTemplate._downLoadStatus == 1) {
                                val zipFile = File(downloadTemplate._filePath)
                                val jsonFile = File(downloadTemplate._json_path)
                                // A file counts only if it exists and is non-empty, and its path
                                // is copied onto the incoming info.
                                if (zipFile.exists() && zipFile.length() > 0) {
                                    zipPath = downloadTemplate._filePath
                                    info._filePath = downloadTemplate._filePath
                                }
                                if (jsonFile.exists() && jsonFile.length() > 0) {
                                    jsonPath = downloadTemplate._json_path
                                    info._json_path = downloadTemplate._json_path
                                }
                            }
                        }
                        // Both files present: the stored record itself, not the incoming info,
                        // goes on to parsing. It cannot be null here, since both paths are only
                        // set inside the block above.
                        if (zipPath.isNotEmpty() && jsonPath.isNotEmpty()) {
                            return Observable.just(downloadTemplate)
                        }

                        // The in-progress state is saved before any download starts.
                        info._downLoadStatus = 2
                        templateDao.insert(info)
                        val zipDir = FileUtil.getInternalCacheDir()
                        // The archive keeps the name after the last '/', e.g. a resourceUrl ending
                        // "x/t.zip" lands at <cache>/templates/<id>/t.zip.
                        val zipFile = FileUtil.ensureParentDir(zipDir, "/templates/" + info.getId() + "/" + info.resourceUrl.substring(info.resourceUrl.lastIndexOf("/") + 1, info.resourceUrl.length))
                        // Json missing: it is downloaded first, then the archive, even when a
                        // valid archive was found above.
                        if (jsonPath.isEmpty()) {
                            val jsonDir = FileUtil.getInternalCacheDir()
                            val jsonFile = FileUtil.ensureParentDir(jsonDir, "/templates/" + info.getId() + "/" + info.jsonPath.substring(info.jsonPath.lastIndexOf("/") + 1, info.jsonPath.length))
                            return RepositoryProvider.getFriendRepository()
                                    .downloadFile(QiniuUrls.toShortVideoUrl(info.jsonPath), jsonFile)
                                    .doOnNext {
                                        // The json path and status 1 are saved as soon as the json
                                        // arrives. If the archive then fails, a later request sees
                                        // a valid json and downloads only the archive.
                                        info._json_path = it.absolutePath
                                        info._downLoadStatus = 1
                                        templateDao.insert(info)
                                    }
                                    .doOnError {
                                        useTemplateStatusSubject.onNext(
                                                LoadStatus.Failure(it))
                                        AppLog.error(it.message)
                                        CrashReport.postCatchedException(RuntimeException("模板json下载失败:" + "模板id：" + info.getId() + "原因：" + it.message))
                                    }
                                    .onErrorResumeNext(Observable.empty())
                                    .flatMap {
                                        return@flatMap RepositoryProvider.getFriendRepository().
                                                downloadFile(QiniuUrls.toShortVideoUrl(info.resourceUrl),zipFile).map {
                                            info._downLoadStatus = 1
                                            info._filePath = it.absolutePath
                                            templateDao.insert(info)
                                            info
                                        }.doOnError {
                                            useTemplateStatusSubject.onNext(LoadStatus.Failure(it))
                                            AppLog.error(it)
                                            // An archive failure saves status 3 and reports
                                            // Failure before the inner stream resumes empty.
                                            info._downLoadStatus = 3
                                            templateDao.insert(info)
                                            CrashReport.postCatchedException(RuntimeException("模板资源压缩包下载失败" + "模板id：" + info.getId() + "原因：" + it.message))
                                        }.doOnComplete {
                                            // Persist the status on the io scheduler
                                            Observable.just(0)
                                                    .observeOn(Schedulers.io())
                                                    .subscribe {
                                                        // Runs on a separate subscription on io, apart from
                                                        // the main chain.
                                                        info._downLoadStatus = 1
                                                        templateDao.insert(info)
                                                    }
                                        }.onErrorResumeNext(Observable.empty())
                                    }
                        }
                        // Json already on disk: only the archive is downloaded, with the same
                        // success and failure handling as above.
                        return RepositoryProvider.getFriendRepository().
                                downloadFile(QiniuUrls.toShortVideoUrl(info.resourceUrl),zipFile).map {
                            info._downLoadStatus = 1
                            info._filePath = it.absolutePath
                            templateDao.insert(info)
                            info
                        }.doOnError {
                                    useTemplateStatusSubject.onNext(LoadStatus.Failure(it))
                                    AppLog.error(it)
                            info._downLoadStatus = 3
                            templateDao.insert(info)
                            CrashReport.postCatchedException(RuntimeException("模板资源压缩包下载失败" + "模板id：" + info.getId() + "原因：" + it.message))
                        }.doOnComplete {
                                    // Persist the status on the io scheduler
                             Observable.just(0)
                                            .observeOn(Schedulers.io())
                                            .subscribe {
                                                info._downLoadStatus = 1
                                                templateDao.insert(info)
                                            }
                        }.onErrorResumeNext(Observable.empty())
                    }).flatMap(fun(info: TemplateInfo): ObservableSource<TemplateJsonEntry>? {
                        return Observable.just(info)
                                .observeOn(Schedulers.io())
                                .map(::loadTemplateEntry)
                                .doOnError {
                                    useTemplateStatusSubject.onNext(LoadStatus.Failure(it))
                                    AppLog.error(it)
                                    CrashReport.postCatchedException(RuntimeException("模板数据解析失败:" + "模板id：" + info.getId() + "原因：" + it.message))
                                }.onErrorResumeNext(Observable.empty())
                    }).compose(toObservable())

    /**
     * Each call only pushes into the matching input subject; the work happens when `streams` are
     * subscribed.
     */
    val actions = object : TemplateDetailContract.Actions {
        override fun useTemplate(info: TemplateInfo) {
            useTemplateSubject.onNext(info)
        }

        override fun loadDetail(info: TemplateInfo) {
            templateDetailSubject.onNext(info)
        }
    }

    val streams = object : TemplateDetailContract.Streams {
        // Emits one prepared TemplateJsonEntry per successful use request.
        override fun templateJson(): Observable<TemplateJsonEntry> = useTemplateObservable

        override fun useTemplateStatus(): Observable<LoadStatus> = useTemplateStatusSubject

        override fun templateDetail(): Observable<TemplateDetail> = templateDetailObservable

        override fun detailStatus(): Observable<LoadStatus> = templateDetailStatusSubject
    }

    /**
     * Gives Gson the concrete TemplateDetail type for extracting the "info" field.
     */
    private class TemplateDetailToken : TypeToken<TemplateDetail>()

    /**
     * Reads the json saved at _json_path, unpacks the archive on first use, rewrites the local
     * paths of the parsed entry's media, installs licensed packages and, at the end, emits Success
     * on the use-template status. Must run off the main thread, since it does file, bitmap and
     * database work.
     */
    private fun loadTemplateEntry(template: TemplateInfo): TemplateJsonEntry {
        val gson = GsonFactory.createGson()
        val text = FileUtil.readText(template._json_path)
        val templateEntry = gson.fromJson(text, TemplateJsonEntry::class.java)
        /**
         * _filePath still naming a zip means it has not been unpacked. The archive is extracted
         * into <cache>/templates/<id>/, the record is re-saved with that directory and the zip is
         * deleted, so later calls skip this step.
         */
        if (template._filePath.contains(".zip")) {
            val file = File(template._filePath)
            val directory = FileUtil.createDir(FileUtil.getInternalCacheDir(),
                    "/templates/" + template.getId() + "/")
            val dir = directory.absolutePath
            ZipExtractor.extractZipEntries(file, dir, ".")
            template._filePath=(dir)
            templateDao.insert(template)
            file.delete()
        }

        /**
         * Every media path below is built from this directory, e.g. <cache>/templates/7/ +
         * "resources/" + clipUrl.
         */
        val resourcesPath = template._filePath + "/"
        for (videoClip in templateEntry.videoClips.orEmpty()) {
            // Colour clips that have no file get a generated image: clipsId is parsed as a colour
            // and drawn onto a 640x853 RGB_565 bitmap saved as JPEG at quality 90.
            if (videoClip.type == VideoClipType.Color) {
                if (videoClip._filePath.isNullOrEmpty()) {
                    val color = ColorParser.parseColor(videoClip.clipsId)
                    val imageData = ClipImageData.ColorImageData(color)
                    val file = imageData.file
                    // The image is only regenerated when the cached file is missing or empty, so
                    // repeated templates with the same colour reuse it.
                    if (!FileUtils.exists(file) || FileUtils.length(file) <= 0) {
                        val w = 640
                        val h = 853
                        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
                        Canvas(bitmap).drawColor(imageData.color)
                        // Clears any empty leftover before writing the new image.
                        FileUtils.delete(file)
                        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                        bitmap.recycle()
                    }
                    videoClip._filePath =file.absolutePath
                }
            } else {
                // AiScene clips sit at the archive root; every other non-colour clip sits under
                // resources/.
                if (videoClip.type != VideoClipType.AiScene) {
                    videoClip._filePath=(resourcesPath + "resources/" + videoClip.clipUrl)
                }else{
                    videoClip._filePath=(resourcesPath + videoClip.clipUrl)
                }
            }
            // A null clipUrl is replaced with an empty string only after the path above has
            // already been built from it.
            if (videoClip.clipUrl == null) {
                videoClip.clipUrl = ("")
            }
        }

        for (audioInfo in templateEntry.audios.orEmpty()) {
            // Type 1 audio sits under resources/; every other type sits at the archive root.
            if (audioInfo.type == 1) {
                audioInfo._filePath=(resourcesPath + "resources/" + audioInfo.audioUrl)
            } else {
                audioInfo._filePath=(resourcesPath + audioInfo.audioUrl)
            }
        }

        for (voiceInfo in templateEntry.voices.orEmpty()) {
            // Voice files always sit at the archive root.
            voiceInfo._filePath=(resourcesPath + voiceInfo.audioUrl)
            // The template's voice speed is a playback speed; the draft keeps it as the slider's
            // progress value.
            voiceInfo._voiceSpeed=(VoiceSpeedConverter.progressFromSpeed(voiceInfo.voiceSpeed))
        }

        for (captionInfo in templateEntry.captions.orEmpty()) {
            // Builds the style data of each caption from its own fields.
            CaptionInfo.createCaptionStyleData(captionInfo)
        }

        for (stickerInfo in templateEntry.stickers.orEmpty()) {

            val path = stickerInfo.path
            // Because && binds before ||, the root directory is used for a non-null path
            // containing ".caf" or for the "AI变身" classify; every other sticker goes under
            // resources/, e.g. "s.gif" becomes <dir>/resources/s.gif.
            stickerInfo._filePath=(if (path != null && path.contains(".caf") || stickerInfo.classify == "AI变身")
                resourcesPath else resourcesPath + "resources/") + stickerInfo.path
            val path1 = stickerInfo.path
            // Gif stickers with miniEffect 1 are converted to a .caf beside the gif. They loop
            // once when miniEffectLoop is 1 and three times otherwise.
            if (path1 != null && path1.contains(".gif") && stickerInfo.miniEffect==1) {
                val cafPath = stickerInfo._filePath.orEmpty().replace(".gif",".caf")
                // The decoded bitmap is used only for its width and height as the conversion size.
                val bitmap = BitmapFactory.decodeFile(stickerInfo._filePath)
                val loopCount = if (stickerInfo.miniEffectLoop==1) 1 else 3
                val frameDuration = CafRational(20)
                val bitRate = CafRational(1)
                val cafConvert = CafConvertor(context,stickerInfo._filePath,cafPath,bitmap.width,bitmap.height,frameDuration,bitRate,loopCount)
                cafConvert.setOnConvertFinishedListener(object : CafConvertor.OnConvertFinishedListener {
                    override fun onConvertFinished() {
                        // _filePath keeps the .gif path until the converter reports completion.
                        stickerInfo._filePath=(cafPath)
                    }
                })
                cafConvert.startConvert()
            }
        }

        //注册资源安装
        val videoPath = "${resourcesPath}resources/video"
        /**
         * Files in resources/video are split into .lic licences and other resource files.
         */
        val videoDir = File(videoPath)
        val licFiles = mutableListOf<String>()
        val resFiles = mutableListOf<String>()

        /**
         * listFiles returns null when the directory is missing, in which case no packages are
         * installed.
         */
        videoDir.listFiles()?.forEach {
            when {
                !it.exists() -> {
                    //file not exists
                }
                it.isFile -> {
                    if (it.name.endsWith(".lic")) {
                        licFiles.add(it.name)
                    } else {
                        resFiles.add(it.name)
                    }
                }
                else -> {
                    //not a normal file
                }
            }
        }

        /**
         * The package id is the licence name up to its first dot, e.g. "ab12.lic" gives "ab12".
         */
        for (license in licFiles) {
            val index = license.indexOf(".")
            val packageId = license.substring(0, index)

            for (resource in resFiles) {
                // Every resource whose name contains the id is installed with that licence; its
                // extension picks the package type, with AnimatedSticker for any other extension.
                if (resource.contains(packageId)) {
                    val type = when {
                        resource.endsWith(".videofx") -> {
                            AssetPackageType.VideoFilter
                        }
                        resource.endsWith(".videotransition") -> {
                            AssetPackageType.VideoTransition
                        }
                        resource.endsWith(".captionstyle") -> {
                            AssetPackageType.CaptionStyle
                        }
                        else -> {
                            AssetPackageType.AnimatedSticker
                        }
                    }
                    // An install failure is logged and the loop moves on to the next resource.
                    try {
                        AssetPackageInstaller.install(type, "${resourcesPath}resources/video/$resource", packageId, "${resourcesPath}resources/video/$license")
                    } catch (e:Exception){
                        AppLog.error(e)
                        AppLog.errorTagged("devuser","模板安装证书出错:"+ e.toString())
                    }

                }
            }
        }

        /**
         * Success is emitted from the io thread before the entry reaches the templateJson stream.
         */
        useTemplateStatusSubject.onNext(
                LoadStatus.Success())

        return templateEntry
    }
}
