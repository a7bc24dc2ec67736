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
     * PublishSubject keeps nothing, so stickers pushed before the result streams are subscribed
     * are dropped.
     */
    private val requestFileAction = PublishSubject.create<StickerCompileInfo>()
    private val gifAction = PublishSubject.create<StickerCompileInfo>()
    // Downloads the sticker file if it is missing and reads its size unless it is a gif
    private val requestFileResults = requestFileAction.flatMap({
        // An empty file counts as missing and is downloaded again. Otherwise the cached file is
        // passed on unchanged, with no size read.
        if (it.file.exists() && it.file.length() > 0) Observable.just(it)
        else RepositoryFactory.getFriendRepository().download(it.url, it.file)
            .map { file ->
                if (!it.isGif1) {
                    // Only non-gif stickers get their size from the decoded bitmap. Gifs keep
                    // whatever width and height they already carry.
                    BitmapFactory.decodeFile(file.absolutePath).run {
                        it.stickerWidth = width
                        it.stickerHeight = height
                    }
                }
                // The same info object is emitted, now carrying the size read above.
                it
            }.doOnError {
                // A failure is logged and shown, then swallowed. One bad sticker ends only its own
                // inner stream, not the shared stream used by later ones.
                AppLog.error(it)
                ToastUtils.show(ExceptionMessages.getErrorMessage(it))
            }.onErrorResumeNext(Observable.empty<StickerCompileInfo>())
    }, Integer.MAX_VALUE).compose(toObservable())
    // Converts the sticker into its local file if it has not been generated yet
    private val gifResults = gifAction.observeOn(Schedulers.computation())
        .flatMap({
            // An existing, non-empty output file skips conversion.
            if (it.file.exists() && it.file.length() > 0) Observable.just(it)
            else {
                val convertMode = if (it.isStatic) 1 else 3
                // This stream emits only from the converter callback and never completes.
                Observable.create<StickerCompileInfo> { emitter ->
                    val converter = com.meishe.cafconvertor.a_2(context, it.url, it.file.absolutePath,
                        it.stickerWidth, it.stickerHeight, com.meishe.cafconvertor.b_2(20),
                        com.meishe.cafconvertor.b_2(1), convertMode)
                    // The listener is attached before starting, so a quick callback is not missed.
                    converter.a = object : com.meishe.cafconvertor.a_2.a_3 {
                        override fun a() {
                            emitter.onNext(it)
                        }
                    }
                    converter.a()
                }.doOnError {
                    AppLog.error(it)
                    ToastUtils.show(ExceptionMessages.getErrorMessage(it))
                }.onErrorResumeNext(Observable.empty<StickerCompileInfo>())
            }
        }, Integer.MAX_VALUE).compose(toObservable())

    override val actionListener: StickerDataContract.StickerActionListener? =
        object : StickerDataContract.StickerActionListener {
            override fun onStickerAdded(item: StickerCompileInfo) {
                requestFileAction.onNext(item)
            }
            override fun onStickerRemoved(item: StickerCompileInfo) {
                gifAction.onNext(item)
            }
        }

    override val streamProvider: StickerDataContract.StickerStreamProvider? =
        object : StickerDataContract.StickerStreamProvider {
            override fun addEvents(): Observable<StickerCompileInfo>? = requestFileResults
            override fun removeEvents(): Observable<StickerCompileInfo>? = gifResults
        }
    override fun onCleared() {
        super.onCleared()
    }

    class StickerMenuViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StickerMenuViewModel(context) as T
        }
    }
}
