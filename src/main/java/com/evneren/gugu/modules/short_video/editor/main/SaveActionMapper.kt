/*
 * Fetches VideoEditorInfo from the file repository for a chosen help type and pairs the result
 * with that type, also pushing true to clipsLoadingSubject on success. Failures are absorbed: the
 * view model is notified through its subjects, the error is logged, and the stream completes
 * without an item, so nothing downstream sees an error.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.data.model.short_video.editor.VideoEditorInfo
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.lib.exception.ApiException
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.base.AppLog
import com.evneren.lib.base.ToastUtils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 将类型映射为([VideoEditorInfo], 类型)；出错时通知界面并结束
 */
internal class SaveActionMapper(private val viewModel: ShortVideoEditorViewModel)
    : Function<ShortVideoEditorContract.ComicHelpType, Observable<Pair<VideoEditorInfo, ShortVideoEditorContract.ComicHelpType>>> {
    override fun apply(action: ShortVideoEditorContract.ComicHelpType): Observable<Pair<VideoEditorInfo, ShortVideoEditorContract.ComicHelpType>> {
        // On success this emits (info, action) and posts saveFinished as true.
        return RepositoryFactory.getFileRepository().getVideoEditorInfo()
                .map { info: VideoEditorInfo -> Pair(info, action) }
                .doOnNext { viewModel.clipsLoadingSubject.onNext(true) }
                .onErrorResumeNext { e: Throwable ->
                    if (action != ShortVideoEditorContract.ComicHelpType.NONE) {
                        // Only a type other than NONE makes the editor receive a Cancelled event
                        // and shows the error message through titleSubject.
                        viewModel.editorEventSubject.onNext(ShortVideoEditorContract.EditorEvent.Cancelled)
                        viewModel.titleSubject.onNext(ExceptionMessages.getErrorMessage(e))
                    }
                    if (e is ApiException) {
                        // Only the error_888 API code shows the exception message as a toast and
                        // pushes false. Every other failure, API or not, pushes true, the same
                        // value as a success.
                        if (e.code == "error_888") {
                            ToastUtils.show(e.message)
                            viewModel.clipsLoadingSubject.onNext(false)
                        } else {
                            viewModel.clipsLoadingSubject.onNext(true)
                        }
                    } else {
                        viewModel.clipsLoadingSubject.onNext(true)
                    }
                    AppLog.error(e)
                    // Completing empty ends this per-action stream quietly, so no pair reaches
                    // downstream for the failed action.
                    Observable.empty<Pair<VideoEditorInfo, ShortVideoEditorContract.ComicHelpType>>()
                }
    }
}
