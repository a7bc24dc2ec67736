package com.evneren.gugu.modules.short_video.editor.clip.select

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.bitmap.OrientationUtils
import com.evneren.gugu.data.component.qiniu.QiniuUtil
import com.evneren.gugu.data.local.db.DraftDB
import com.evneren.gugu.data.model.short_video.editor.DraftInfo
import com.evneren.gugu.data.repository.DownloadRepository
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.base.exception.describe
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.FileUtils
import com.evneren.lib.base.ToastUtils
import io.a.Observable
import io.a.i.Schedulers
import io.a.j.PublishSubject
import java.io.FileNotFoundException
import java.io.FileOutputStream

class SelectClipViewModel(
        private val repository: DownloadRepository,
        private val draftRepository: ShortVideoEditorRepository
) : RxViewModel(), ClipSelectContract {

    /**
     * These are PublishSubjects, so a subscriber only receives values emitted after it subscribes.
     * Nothing is replayed.
     */
    private val loadTrigger: PublishSubject<Unit> = PublishSubject.create()
    private val tabs: PublishSubject<List<ClipTab>> = PublishSubject.create()
    private val clipEvents: PublishSubject<ClipState> = PublishSubject.create()
    private val imageList: PublishSubject<List<ClipImageData>> = PublishSubject.create()
    private val selectedImages: PublishSubject<List<ClipImageData>> = PublishSubject.create()
    private val viewState: PublishSubject<ClipEvent> = PublishSubject.create()
    private val draft: PublishSubject<DraftInfo> = PublishSubject.create()

    /**
     * This is the input side: view calls are turned into emissions on the subjects above.
     */
    internal val callbacks: ClipSelectContract.ClipSelectView = object : ClipSelectContract.ClipSelectView{
        override fun refresh() {
            loadTrigger.onNext(Unit)
        }
        override fun showClips(list: List<ClipImageData>) {
            imageList.onNext(list)
        }
        @SuppressLint("CheckResult")
        override fun openAlbum(context: Context) {
            Observable.just(0)
                    .a(Schedulers.b())
                    .b { DraftDB.getInstance(context).draftDao.draft?.run { draft.onNext(this) } ?: run {
                        AppLog.debug("devuser", "no draft")
                        // After onError the draft subject is terminated, and later onNext calls
                        // are ignored, so no draft can reach subscribers after this point.
                        draft.onError(Throwable("no draft"))
                    } }
                    .a { AppLog.error(it.message)}
                    .a(toObservable())
                    .h()
        }

        @SuppressLint("CheckResult")
        override fun openDraft(draftId: Long, context: Context) {
            Observable.just(draftId)
                    .a(Schedulers.b())
                    .b { DraftDB.getInstance(context).draftDao.deleteDraft(draftId) }
                    .a { AppLog.error(it.message) }
                    .a(toObservable())
                    .h()
        }
    }

    init {
        imageList
                .a(toObservable())
                .b {
                    // Dismiss is posted before any file work starts.
                    viewState.onNext(ClipEvent.Dismiss)
                }
                .a({ list: List<ClipImageData> ->
                    Observable.fromIterable(list)
                            .a({ data: ClipImageData ->
                                when (data) {
                                    is ClipImageData.SceneImageData -> repository.downloadFile(QiniuUtil.fixQiniuPublicUrl(data.getImageFileUrl()), data.file)
                                    is ClipImageData.AiSceneImageData -> repository.downloadFile(QiniuUtil.fixQiniuAiImageUrl(data.data.pictureUrl), data.file)
                                    is ClipImageData.ColorImageData -> {
                                        // render a solid color frame into the clip file
                                        Observable.just(data.file).a(Schedulers.b())
                                                .c { file ->
                                                    val bitmap = Bitmap.createBitmap(640, 853, Bitmap.Config.RGB_565)
                                                    Canvas(bitmap).drawColor(data.color)
                                                    // The old file is removed first so the size check
                                                    // below only sees what this write produced.
                                                    FileUtils.delete(file)
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, FileOutputStream(file))
                                                    bitmap.recycle()
                                                    // A missing or zero-length file counts as a failed
                                                    // render, the same as a failed download.
                                                    if (!FileUtils.exists(file) || FileUtils.length(file) <= 0L) {
                                                        throw FileNotFoundException()
                                                    }
                                                    file
                                                }
                                    }
                                }
                            }, Int.MAX_VALUE)
                            .i()
                            .n_()
                            .d {
                                // If any single file fails, its described error is shown as a
                                // toast.
                                viewState.onNext(ClipEvent.ToastEvent(describe(it)))
                                Observable.c()
                            }
                            // once every file is ready, pass the original clips on
                            .c { list }
                }, Int.MAX_VALUE)
                .d {
                    // Refresh is posted before the clip list is emitted.
                    viewState.onNext(ClipEvent.Refresh)
                    selectedImages.onNext(it)
                }

        loadTrigger
                .a(toObservable())
                .b { clipEvents.onNext(ClipState.Loading) }
                .a({
                    draftRepository.checkEditorTab(1, "1003009001001")
                            .c {
                                // The AI scene tab is offered only when the check result passes
                                // isNormalOrientation. Otherwise only the scene and color tabs
                                // appear.
                                if (OrientationUtils.isNormalOrientation(it.result)) {
                                    arrayListOf(ClipTab.SceneTab, ClipTab.AiSceneTab, ClipTab.ColorTab)
                                } else {
                                    arrayListOf(ClipTab.SceneTab, ClipTab.ColorTab)
                                }
                            }
                            .b { clipEvents.onNext(ClipState.Empty) }
                            .d {
                                // On failure the error is logged, the Failed state is posted and a
                                // toast is shown.
                                AppLog.error(it)
                                clipEvents.onNext(ClipState.Failed(it))
                                ToastUtils.show(ExceptionMessages.getErrorMessage(it))
                                Observable.c()
                            }
                }, Int.MAX_VALUE)
                .c(tabs)


    }

    /**
     * This is the output side: each stream hands back one of the subjects, typed as an Observable.
     */
    internal val streams: ClipSelectContract.ClipSelectDataSource = object : ClipSelectContract.ClipSelectDataSource{
        override fun getDraftInfo(): Observable<DraftInfo> {
            return draft
        }

        override fun getTabs(): Observable<List<ClipTab>> {
            return tabs
        }

        override fun getLoadState(): Observable<ClipState> {
            return clipEvents
        }

        override fun getClips(): Observable<List<ClipImageData>> {
            return selectedImages
        }

        override fun getEvents(): Observable<ClipEvent> {
            return viewState
        }

    }

    class Factory(
            private val repository: DownloadRepository,
            private val draftRepository: ShortVideoEditorRepository
    ) : ViewModelProvider.Factory {
        /**
         * This always builds a SelectClipViewModel, whatever modelClass is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SelectClipViewModel(repository, draftRepository) as T
        }
    }
}
