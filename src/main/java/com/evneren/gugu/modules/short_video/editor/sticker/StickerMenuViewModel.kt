/*
 * Prepares sticker files for the video editor through two independent reactive pipelines. A
 * sticker pushed to input as added goes through the load stream, which reuses or downloads its
 * file and records its pixel size. A sticker pushed as removed goes through the conversion stream,
 * which produces the local output file and emits only when the converter reports it has finished.
 * Both streams are exposed through output, and a failure is logged, shown as a toast and dropped,
 * so later stickers are still processed.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import com.evneren.lib.exception.ExceptionMessages
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class StickerMenuViewModel(private val context: Context) : RxViewModel(), StickerDataContract {
    /**
     * A PublishSubject keeps no history, so a sticker pushed before anything subscribes to the
     * matching output stream is never processed.
     */
    private val requestFileAction = PublishSubject.create<StickerCompileInfo>()
    private val gifAction = PublishSubject.create<StickerCompileInfo>()
    // Downloads the sticker file if it is missing and reads its size unless it is a gif
    private val requestFileResults = requestFileAction.flatMap({
        // An empty file counts as missing and is downloaded again. Otherwise the cached file is
        // passed on, with its size read unless it is a gif.
        if (it.outputFile.exists() && it.outputFile.length() > 0) Observable.just(it).map { info ->
            if (!info.skipConversion) {
                // decodeFile returns null when the image cannot be decoded, and then the width and
                // height already stored on the info are left as they were.
                BitmapFactory.decodeFile(info.outputFile.absolutePath)?.run {
                    info.stickerWidth = width
                    info.stickerHeight = height
                }
            }
            info
        }
        else RepositoryFactory.getFriendRepository().downloadFile(it.url, it.outputFile)
            .map { file ->
                if (!it.skipConversion) {
                    BitmapFactory.decodeFile(file.absolutePath).run {
                        it.stickerWidth = width
                        it.stickerHeight = height
                    }
                }
                it
            }.doOnError {
                AppLog.error(it)
                ToastUtils.show(ExceptionMessages.getErrorMessage(it))
            }.onErrorResumeNext(Observable.empty<StickerCompileInfo>())
    }, Integer.MAX_VALUE).compose(toObservable())
    // Converts the sticker into its local file if it has not been generated yet
    private val gifResults = gifAction.observeOn(Schedulers.computation())
        .flatMap({
            // Integer.MAX_VALUE as the flatMap concurrency lets any number of conversions run at
            // once; an output file that already has content is passed on without converting.
            if (it.outputFile.exists() && it.outputFile.length() > 0) Observable.just(it)
            else {
                // The converter is given the width and height currently stored on the info, such
                // as those the load stream sets after decoding, together with this mode, chosen by
                // whether the sticker is dynamic.
                val convertMode = if (!it.sticker.isDynamic) 1 else 3
                // This stream emits only from the converter callback and completes after it.
                Observable.create<StickerCompileInfo> { emitter ->
                    val converter = com.meishe.cafconvertor.CafConvertor(context, it.url, it.outputFile.absolutePath,
                        it.stickerWidth, it.stickerHeight, com.meishe.cafconvertor.CafRational(20),
                        com.meishe.cafconvertor.CafRational(1), convertMode)
                    converter.setOnConvertFinishedListener(object : com.meishe.cafconvertor.CafConvertor.OnConvertFinishedListener {
                        override fun onConvertFinished() {
                            emitter.onNext(it)
                            emitter.onComplete()
                        }
                    })
                    converter.startConvert()
                }.doOnError {
                    AppLog.error(it)
                    ToastUtils.show(ExceptionMessages.getErrorMessage(it))
                }.onErrorResumeNext(Observable.empty<StickerCompileInfo>())
            }
        }, Integer.MAX_VALUE).compose(toObservable())

    /**
     * Adding a sticker starts its load, while removing one sends that same info object into the
     * conversion stream.
     */
    override val input: StickerDataContract.StickerActionListener =
        object : StickerDataContract.StickerActionListener {
            override fun onStickerAdded(item: StickerCompileInfo) {
                requestFileAction.onNext(item)
            }
            override fun onStickerRemoved(item: StickerCompileInfo) {
                gifAction.onNext(item)
            }
        }

    /**
     * Both getters return the streams built once at construction rather than creating new ones on
     * each call.
     */
    override val output: StickerDataContract.StickerStreamProvider =
        object : StickerDataContract.StickerStreamProvider {
            override fun stickerLoaded(): Observable<StickerCompileInfo> = requestFileResults
            override fun stickerConverted(): Observable<StickerCompileInfo> = gifResults
        }
    override fun onCleared() {
        super.onCleared()
    }

    class StickerMenuViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested class is never checked; a StickerMenuViewModel built with the stored
            // context is always returned and cast to T.
            return StickerMenuViewModel(context) as T
        }
    }
}
