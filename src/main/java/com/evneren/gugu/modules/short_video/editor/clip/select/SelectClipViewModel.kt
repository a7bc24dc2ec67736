/*
 * Turns view requests into clip-selection results and events through a set of private
 * PublishSubjects. The view's inputs arrive through callbacks, the pipelines built in init
 * transform them, and streams hands the same subjects back to the view as plain Observables. A
 * load request becomes a list of tabs plus loading, empty or failed states. A submitted selection
 * becomes prepared files on disk, followed by the confirmed list. PublishSubjects do not replay,
 * so the view must subscribe to streams before it calls any callback or it misses those emissions.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.bitmap.OrientationUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.data.repository.DownloadRepository
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.exception.describe
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.FileUtils
import com.evneren.lib.base.ToastUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.FileNotFoundException
import java.io.FileOutputStream

class SelectClipViewModel(
        private val repository: DownloadRepository,
        private val draftRepository: ShortVideoEditorRepository
) : RxViewModel(), ClipSelectContract {

    private val loadTrigger: PublishSubject<Unit> = PublishSubject.create()
    private val tabs: PublishSubject<List<ClipTab>> = PublishSubject.create()
    /**
     * Carries the loading, empty and failed states for the tab request and is exposed as state().
     */
    private val clipEvents: PublishSubject<ClipState> = PublishSubject.create()
    private val imageList: PublishSubject<List<ClipImageData>> = PublishSubject.create()
    private val selectedImages: PublishSubject<List<ClipImageData>> = PublishSubject.create()
    /**
     * Carries one-off events (dismiss, toast, refresh) and is exposed as events().
     */
    private val viewState: PublishSubject<ClipEvent> = PublishSubject.create()
    /**
     * Receives the latest draft. When none exists it receives an error instead, so addClipTip()
     * subscribers get onError rather than a value.
     */
    private val draft: PublishSubject<DraftInfo> = PublishSubject.create()

    /**
     * Each method either pushes into a subject or runs a one-off database job that is independent
     * of the pipelines in init.
     */
    internal val callbacks: ClipSelectContract.ClipSelectView = object : ClipSelectContract.ClipSelectView{
        override fun load() {
            loadTrigger.onNext(Unit)
        }
        override fun submitSelection(list: List<ClipImageData>) {
            imageList.onNext(list)
        }
        @SuppressLint("CheckResult")
        override fun checkDraft(context: Context) {
            // The emitted value is only a trigger. After observeOn, the draft query runs on the io
            // scheduler.
            Observable.just(0)
                    .observeOn(Schedulers.io())
                    .doOnNext { DraftDB.getDatabase(context).getDraftDao().getLatestDraft()?.run { draft.onNext(this) } ?: run {
                        AppLog.debugTagged("devuser", "no draft")
                        draft.onError(Throwable("no draft"))
                    } }
                    .doOnError { AppLog.error(it.message)}
                    .compose(toObservable())
                    .subscribe()
        }

        @SuppressLint("CheckResult")
        override fun deleteDraft(draftId: Long, context: Context) {
            // The draft id is passed in directly and also emitted; the delete runs on the io
            // scheduler with no result sent to any subject.
            Observable.just(draftId)
                    .observeOn(Schedulers.io())
                    .doOnNext { DraftDB.getDatabase(context).getDraftDao().deleteDraft(draftId) }
                    .doOnError { AppLog.error(it.message) }
                    .compose(toObservable())
                    .subscribe()
        }
    }

    init {
        // For each submitted list, the view first receives Dismiss. Every clip's file is then
        // prepared, and only after that is the unchanged list confirmed.
        imageList
                .compose(toObservable<List<ClipImageData>>())
                .doOnNext {
                    viewState.onNext(ClipEvent.Dismiss)
                }
                .flatMap({ list: List<ClipImageData> ->
                    Observable.fromIterable(list)
                            .flatMap({ data: ClipImageData ->
                                when (data) {
                                    is ClipImageData.SceneImageData -> repository.downloadFile(QiniuUrls.toPublicUrl(data.getImageFileUrl()), data.file)
                                    is ClipImageData.AiSceneImageData -> repository.downloadFile(QiniuUrls.toAiImageUrl(data.data.pictureUrl), data.file)
                                    is ClipImageData.ColorImageData -> {
                                        // render a solid color frame into the clip file
                                        Observable.just(data.file).observeOn(Schedulers.io())
                                                .map { file ->
                                                    val bitmap = Bitmap.createBitmap(640, 853, Bitmap.Config.RGB_565)
                                                    // Fills the whole bitmap with the clip's color so
                                                    // the frame is a single solid color.
                                                    Canvas(bitmap).drawColor(data.color)
                                                    // Any existing file is removed before the new JPEG
                                                    // (quality 90) is written to the same path.
                                                    FileUtils.delete(file)
                                                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                                                    // The bitmap is not used after compressing, so its
                                                    // pixel memory is released here.
                                                    bitmap.recycle()
                                                    // A missing or empty output is turned into an error,
                                                    // so it reaches the toast handler below instead of
                                                    // passing silently.
                                                    if (!FileUtils.exists(file) || FileUtils.length(file) <= 0L) {
                                                        throw FileNotFoundException()
                                                    }
                                                    file
                                                }
                                    }
                                }
                            }, Int.MAX_VALUE)
                            .toList()
                            .toObservable()
                            .onErrorResumeNext { it: Throwable ->
                                viewState.onNext(ClipEvent.ToastEvent(it.describe()))
                                // One failure drops the whole submission. For example, with three
                                // clips where the second download fails, toList errors, a toast is
                                // shown, and neither Refresh nor a confirmed list is emitted.
                                Observable.empty()
                            }
                            // once every file is ready, pass the original clips on
                            .map { list }
                }, Int.MAX_VALUE)
                .subscribe {
                    // Refresh is sent before the confirmed list, so event observers see it first.
                    viewState.onNext(ClipEvent.Refresh)
                    selectedImages.onNext(it)
                }

        loadTrigger
                .compose(toObservable<Unit>())
                .doOnNext { clipEvents.onNext(ClipState.Loading) }
                .flatMap({
                    // The arguments are passed exactly as written.
                    draftRepository.checkEditorTab(1, "1003009001001")
                            .map {
                                // The orientation result decides the tab set: the AI scene tab
                                // appears only when the check passes, giving three tabs instead of
                                // two.
                                if (OrientationUtils.isNormalOrientation(it.result)) {
                                    arrayListOf(ClipTab.SceneTab, ClipTab.AiSceneTab, ClipTab.ColorTab)
                                } else {
                                    arrayListOf(ClipTab.SceneTab, ClipTab.ColorTab)
                                }
                            }
                            .doOnNext { clipEvents.onNext(ClipState.Empty) }
                            .onErrorResumeNext { it: Throwable ->
                                AppLog.error(it)
                                // The error is swallowed after reporting, which keeps the
                                // loadTrigger chain alive so a later load() can retry.
                                clipEvents.onNext(ClipState.Failed(it))
                                ToastUtils.show(ExceptionMessages.getErrorMessage(it))
                                Observable.empty()
                            }
                }, Int.MAX_VALUE)
                .subscribe(tabs)


    }

    /**
     * Exposes the subjects only as Observables, so the view can read them but cannot push into
     * them.
     */
    internal val streams: ClipSelectContract.ClipSelectDataSource = object : ClipSelectContract.ClipSelectDataSource{
        override fun addClipTip(): Observable<DraftInfo> {
            return draft
        }

        override fun tabs(): Observable<List<ClipTab>> {
            return tabs
        }

        override fun state(): Observable<ClipState> {
            return clipEvents
        }

        override fun confirmed(): Observable<List<ClipImageData>> {
            return selectedImages
        }

        override fun events(): Observable<ClipEvent> {
            return viewState
        }

    }

    /**
     * Ignores modelClass and always builds a SelectClipViewModel from the two repositories.
     */
    class Factory(
            private val repository: DownloadRepository,
            private val draftRepository: ShortVideoEditorRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectClipViewModel(repository, draftRepository) as T
        }
    }
}
