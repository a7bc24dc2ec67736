/*
 * Turns text-to-speech requests into MP3 files for the short-video voice editor and reports each
 * request's progress on a load-status stream. Requests pushed through actions.showCompileResult
 * enter compileVoiceSubject, and compileResult switches to each new one. It either reuses the last
 * synthesized file or checks the text through the order repository, fetches a token and runs
 * synthesize. synthesize streams the SDK's audio chunks into a timestamped file in the voice cache
 * and emits the CompileInfo with its path and duration. The remaining actions and queries delegate
 * to VoiceDataSource, while text, voice, speed and filePath remember the last completed synthesis.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechSynthesizer
import com.alibaba.idst.util.SpeechSynthesizerCallback
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.common.R
import com.evneren.gugu.data.model.short_video.editor.CompileInfo
import com.evneren.gugu.data.model.short_video.editor.TokenInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceCategory
import com.evneren.gugu.data.model.short_video.editor.VoiceInfo
import com.evneren.gugu.data.preference.FileUtils
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.lib.device.AppContext
import com.evneren.lib.exception.ApiException
import com.evneren.lib.exception.ResourceException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil

class CompileVoiceViewModel(
     private val voiceDataSource: VoiceDataSource
) : RxViewModel(), VoiceContract {

    private companion object {
        /**
         * Rounds any partial second up to a whole second: 2300 ms gives 2.3 and then 3, 1 ms gives
         * 1, and only 0 ms gives 0, which compileResult treats as a failed file.
         */
        private fun millisToSeconds(millis: Int): Long {
            val second = millis / 1000.0f
            return ceil(second).toLong()
        }
    }

    /**
     * Apart from showCompileResult, each command only forwards to the data source.
     * showCompileResult is the only entry into the synthesis pipeline.
     */
    override val actions  = object : VoiceContract.VoiceView {
        override fun refresh() {
            voiceDataSource.clearCompileState()
        }

        override fun loadVoices(typeId: String) {
            voiceDataSource.loadVoicesFor(typeId)
        }

        override fun loadMore() {
            voiceDataSource.loadMore()
        }

        override fun loadCategories() {
            voiceDataSource.refreshVoices()
        }

        // Emitting here makes compileResult's switchMap drop the previous request's inner stream.
        // Its doOnDispose in synthesize then stops that synthesizer and closes its file.
        override fun showCompileResult(compileInfo: CompileInfo) {
            compileVoiceSubject.onNext(compileInfo)
        }
    }

    //上个语音合成json中的text
    private var text: String? = null
    /**
     * Together with text and speed, this forms the key compileResult checks before reusing
     * filePath. All four are assigned only in onSynthesisCompleted.
     */
    private var voice: String? = null
    private var speed = 0
    //上个语音合成的产物路径
    private var filePath: String = ""
    /**
     * As a PublishSubject it replays nothing, so only observers subscribed before a request starts
     * see its Loading, Success or Failure.
     */
    private val statusSubject = PublishSubject.create<LoadStatus>()
    private val compileVoiceSubject = PublishSubject.create<CompileInfo>()
    /**
     * One client serves every request of this ViewModel and is released in onCleared.
     */
    private val nlsClient = NlsClient()

    override val queries = object : VoiceContract.VoiceRepository {
        override fun observeCategories(): Observable<List<VoiceCategory>> {
            return voiceDataSource.getCategories()
        }

        override fun observeLoadState(): Observable<LoadStatus> {
            return voiceDataSource.getLoadState()
        }

        override fun observeVoices(): Observable<List<VoiceInfo>> {
            return voiceDataSource.getVoices()
        }

        override fun observeNetState(): Observable<PageStatus> {
            return voiceDataSource.getViewState()
        }

        override fun observeRefreshState(): Observable<LoadStatus> {
            return statusSubject
        }

        // A function body, so compileResult is read at call time, after the property initializer
        // below has run.
        override fun observeCompileInfo(): Observable<CompileInfo> = compileResult

    }

    /**
     * Each request first reports Loading. For example, a request with the same speed, text and
     * voice as the last one, whose file still exists, skips the network and returns the cached
     * path with a freshly measured duration.
     */
    private val compileResult = compileVoiceSubject.switchMap { compileInfo ->
        statusSubject.onNext(LoadStatus.Loading())
        // Reuse the last synthesized file when the request is unchanged
        if (compileInfo.speed == speed && compileInfo.text == text && compileInfo.voice == voice && filePath.isNotEmpty() && File(filePath).exists()) {
            // The duration is read again from the cached file, so a reused request does not need
            // to carry one; an empty cached file is reported as a failure.
            val cachedMillis = AudioDurationUtils.getAudioDuration(AppContext.getContext(), filePath)
            // For example, a cached file measuring 4500 ms is reported as 5 seconds.
            compileInfo.duration = millisToSeconds(cachedMillis)
            if (compileInfo.duration == 0L) {
                statusSubject.onNext(LoadStatus.Failure(ResourceException(AppContext.getContext().getString(R.string.short_video_editor_voice_compile_fail))))
                return@switchMap Observable.empty<CompileInfo>()
            }
            statusSubject.onNext(LoadStatus.Success())
            compileInfo.filePath = filePath
            return@switchMap Observable.just(compileInfo)
        }
        // The boolean from checkPhoneExists, called with the request text, decides the path: true
        // proceeds to token and synthesis, false reports a Failure with the music error message.
        RepositoryFactory.getOrderRepository().checkPhoneExists(compileInfo.text).compose(toObservable())
            .flatMap { aBoolean ->
                if (aBoolean) {
                    // Errors from fetching the token are posted as Failure and replaced with an
                    // empty stream, so the outer compileResult stream stays alive for later
                    // requests.
                    voiceDataSource.getToken()!!.flatMap { tokenInfo ->
                        synthesize(tokenInfo, compileInfo)
                    }.doOnError {
                        statusSubject.onNext(LoadStatus.Failure(it))
                    }.onErrorResumeNext(Observable.empty())
                } else {
                    statusSubject.onNext(
                        LoadStatus.Failure(
                            ApiException(
                                "0",
                                AppContext.getContext().getString(R.string.short_video_music_error_name)
                            )
                        )
                    )
                    // Empty completes this request without a CompileInfo, leaving the Failure
                    // status as its only outcome.
                    Observable.empty()
                }
            }
    }.compose(toObservable())

    override fun onCleared() {
        super.onCleared()
        nlsClient.release()
    }

    /**
     * Saves the new token and its expiry to user settings, prepares the output file eagerly, then
     * returns a cold Observable. Nothing is sent to the SDK until it is subscribed.
     */
    private fun synthesize(tokenInfo: TokenInfo, compileInfo: CompileInfo): Observable<CompileInfo> {
            UserSettings.getSettings().aliVoiceSdkAccessTokeExpireTime = tokenInfo.expireTime
            UserSettings.getSettings().aliVoiceSdkAccessToken = tokenInfo.token
            var st: SpeechSynthesizer? = null
            var out: BufferedOutputStream? = null

        // Each run deletes every cached voice file not referenced by EditorState's voice list.
        // When the last synthesized file was never added to the editor, it is removed here, and
        // the next identical request cannot reuse it.
        val dir = FileUtils.getInternalCacheDir().absolutePath + "/voice/"
        val file = File(dir)
        if (file.exists()) {
            // Remove cached voice files no longer referenced by the editor
            val oldPath = EditorState.instance.voiceList.items.map { it._filePath }
            file.listFiles().forEach {
                if (!oldPath.contains(it.absolutePath)) {
                    it.delete()
                }
            }
        } else {
            file.mkdirs()
        }
        // Named by the current time in milliseconds, which also makes the name differ from the
        // previous output.
        val outPath = dir + System.currentTimeMillis() + ".mp3"
        File(outPath).createNewFile()

            // If opening fails, out stays null and every later write, flush and close is skipped
            // by the safe calls.
            try {
                out = BufferedOutputStream(FileOutputStream(File(outPath)))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            // Captured by the callbacks and the dispose handler below, which all close this same
            // stream.
            var finalOut: BufferedOutputStream? = out



            return Observable.create<CompileInfo> {
                st = nlsClient.createSynthesizerRequest(object : SpeechSynthesizerCallback {
                    override fun onMetaInfo(p0: String?, p1: Int) {
                    }

                    override fun onSynthesisStarted(p0: String?, p1: Int) {
                    }

                    // Chunks are appended in arrival order. After a failed write the stream is
                    // closed, so later chunks throw again and are caught the same way.
                    override fun onBinaryReceived(data: ByteArray?, p1: Int) {
                        try {
                            finalOut?.write(data)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            try {
                                finalOut?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }

                        }
                    }

                    // Closes the file before measuring it, and records the cache key only here.
                    // When the measured length is 0 ms, the CompileInfo is still emitted, then
                    // followed by an error. doOnNext posts Success and doOnError then posts
                    // Failure, so Failure is the last status.
                    override fun onSynthesisCompleted(p0: String?, p1: Int) {
                        try {
                            finalOut?.flush()
                            finalOut?.close()
                            speed = compileInfo.speed
                            text = compileInfo.text
                            voice = compileInfo.voice
                            filePath = outPath
                            val millis = AudioDurationUtils.getAudioDuration(AppContext.getContext(), outPath)
                            compileInfo.duration = millisToSeconds(millis)
                            compileInfo.filePath = outPath
                            it.onNext(compileInfo)
                            if (millis == 0) {
                                it.onError(ResourceException(AppContext.getContext().getString(R.string.short_video_editor_voice_compile_fail)))
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            it.onError(e)
                        }
                    }

                    // The partial file stays on disk until a later synthesize sweep deletes it.
                    override fun onTaskFailed(p0: String?, p1: Int) {
                        try {
                            finalOut?.flush()
                            finalOut?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            it.onError(ResourceException(AppContext.getContext().getString(R.string.short_video_editor_voice_compile_fail)))
                        }
                    }

                    // Only releases the file. No event reaches the subscriber from here.
                    override fun onChannelClosed(p0: String?, p1: Int) {
                        try {
                            finalOut?.flush()
                            finalOut?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                })
                st?.setAppkey("YOUR_APP_KEY")
                st?.setToken(tokenInfo.token)
                // Volume, sample rate and format are fixed; only voice, rate and text come from
                // the request, and the mp3 format matches the file extension.
                st?.setVolume(100)
                st?.setVoice(compileInfo.voice)
                st?.setSpeechRate(compileInfo.speed)
                st?.setText(compileInfo.text)
                st?.setSampleRate("16000")
                st?.setFormat("mp3")
                // A negative return from start() means the request did not begin. The error is
                // raised, and the synthesizer is stopped and the output stream closed at once.
                if (st?.start()!! < 0) {
                    it.onError(ResourceException(AppContext.getContext().getString(R.string.short_video_editor_voice_compile_fail)))
                    st?.stop()
                    try {
                        finalOut?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }.doOnDispose {
                try {
                    st?.stop()
                    finalOut?.flush()
                    finalOut?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }.doOnNext {
                // Success and Failure statuses for a fresh synthesis are posted here.
                // onErrorResumeNext then swallows the error, so synthesis errors never end
                // compileResult.
                statusSubject.onNext(LoadStatus.Success())
            }.doOnError {
                statusSubject.onNext(LoadStatus.Failure(it))
            }.onErrorResumeNext(Observable.empty())
    }

    /**
     * Ignores modelClass and always builds a CompileVoiceViewModel whose data source is a
     * VoiceEditorViewModel over the file repository.
     */
    class CompileVoiceViewModelViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val fileRepository = RepositoryFactory.getFileRepository()
            return CompileVoiceViewModel(VoiceEditorViewModel(fileRepository)) as T

        }
    }
}
